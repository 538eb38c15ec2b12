/*
 * A view bound to ScorePresenter, notified through onScoreSaved with an Int lesson value.
 */
package app.learn.presenter.exam

import app.base.mvp.BaseView

interface ScoreView : BaseView<ScorePresenter>{
    fun onScoreSaved(lesson: Int)
}
