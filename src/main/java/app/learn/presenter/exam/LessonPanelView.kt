/*
 * Extends BasePresenter2 with score, total and level values and a FrameLayout container setter. It
 * also adds loading and playing toggles and a refresh call.
 */
package app.learn.presenter.exam

import android.widget.FrameLayout
import app.base.mvp.BasePresenter2

interface LessonPanelView : BasePresenter2 {
    val score: Int
    val total: Int
    fun setContainer(container: FrameLayout)
    val level: Int
    fun showLoading()
    fun hideLoading()
    fun setPlaying(play: Boolean)
    fun refresh()
}
