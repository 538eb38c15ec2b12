/*
 * Declares a view that uses LessonPanelView as its presenter type. It plays audio given by string
 * with a play flag and speed, loads images, shows messages, scrolls, and sets an integer title. It
 * also exposes a nullable container, context and Env.
 */
package app.learn.presenter.exam

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralnedex.lingoskill.unity.env.Env
import app.base.mvp.BaseView

interface StudyView : BaseView<LessonPanelView>{
    fun playAudio(audio: String, play: Boolean, speed: Int)
    fun requireEnv(): Env?
    fun setSoundEnabled(enable: Boolean)
    fun loadImage(url: String, iv: ImageView)
    fun setFavorite(favorite: Boolean)
    fun showMessage(message: String)
    fun goBack()
    fun scrollTo(x: Int, y: Int)
    fun getContext(): Context?
    val container: FrameLayout?
    val presenter: LessonPanelView?
    fun setTitle(title: Int)
}
