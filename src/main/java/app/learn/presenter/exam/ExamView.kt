/*
 * Declares the view side paired with ExamPresenter through BaseView. It reports a lesson id and
 * its loaded and playing states. It supplies an AudioPlayer, a root RelativeLayout, a nullable
 * context and the presenter. It takes progress, count, index, mode, text, favorite and image
 * updates, and can play a ListItem's sound or go back.
 */
package app.learn.presenter.exam

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.audio2.AudioPlayer
import app.ui.ListItem
import app.base.mvp.BaseView

interface ExamView : BaseView<ExamPresenter>{
    val lessonId: Long
    fun setEnabledAll(all: Boolean)
    fun setProgress(progress: Int)
    val isPlaying: Boolean
    fun getView(): View?
    val audioPlayer: AudioPlayer
    fun loadImage(url: String, iv: ImageView?)
    fun setFavorite(favorite: Boolean)
    fun showMessage(error: String)
    fun setMode(mode: Int, type: Boolean)
    fun goBack()
    fun getContext(): Context?
    val root: RelativeLayout
    val isLoaded: Boolean
    fun showText(text: String, running: Boolean)
    val presenter: ExamPresenter?
    fun playSound(play: Boolean, model: ListItem)
    /**
     * Unlike loadImage, this takes a non-null target and a width-to-height ratio as a Float.
     */
    fun loadImageWithRatio(url: String, backgroundImg: ImageView, widthHeightRatio: Float)
    fun setCount(count: Int)
    fun setIndex(index: Int)
}
