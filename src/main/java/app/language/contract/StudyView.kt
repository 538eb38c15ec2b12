/*
 * View contract for a study screen that shows a tab by an integer title or hides it.
 */
package app.language.contract

import app.base.mvp.BaseView

interface StudyView : BaseView<StudyPresenter> {
    fun showTab(tabTitle: Int)
    fun hideTab()
}
