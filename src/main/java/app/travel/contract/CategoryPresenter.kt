/*
 * Presenter contract for the category screen; load fetches categories to display.
 */
package app.travel.contract

import app.base.mvp.BasePresenter2

interface CategoryPresenter : BasePresenter2 {
    fun load()
}
