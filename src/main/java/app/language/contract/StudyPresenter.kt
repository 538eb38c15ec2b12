/*
 * Presenter contract for a study screen: refresh, loading and empty triggers, and a selected-tab
 * query.
 */
package app.language.contract

import app.base.mvp.BasePresenter2

interface StudyPresenter : BasePresenter2 {
    fun refresh()
    fun showLoading()
    fun showEmpty()
    fun getSelectedTab(): Int
}
