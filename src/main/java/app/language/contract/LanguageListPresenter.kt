/*
 * Presenter contract for a language list screen, adding loadData to BasePresenter2.
 */
package app.language.contract

import app.base.mvp.BasePresenter2

interface LanguageListPresenter : BasePresenter2 {
    fun loadData()
}
