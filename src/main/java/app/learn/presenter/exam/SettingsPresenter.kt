/*
 * Extends BasePresenter2 with empty and content toggles, pausing, and accepting a string-to-int
 * score map.
 */
package app.learn.presenter.exam

import app.base.mvp.BasePresenter2
import java.util.HashMap

interface SettingsPresenter : BasePresenter2 {
    fun showEmpty()
    fun showContent()
    fun pause()
    fun setScores(scores: HashMap<String, Int>)
    fun hideEmpty()
}
