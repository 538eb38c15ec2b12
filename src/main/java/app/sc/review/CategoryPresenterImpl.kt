/*
 * Loads all travel categories from TravelDatabase and passes the list to its view. Start and
 * onDestroy do nothing.
 */
package app.sc.review

import app.travel.contract.CategoryPresenter
import app.travel.contract.CategoryView
import app.travel.db.TravelDatabase
import com.ralnedex.lingoskill.sc.ui.ScFragment

class CategoryPresenterImpl(val view: CategoryView) : CategoryPresenter {
    /**
     * This cast throws unless the view is an ScFragment.
     */
    init {
        (view as ScFragment).presenter = this
    }

    override fun start() {
    }

    override fun load() {
        val list = TravelDatabase.getInstance().travelCategoryDao.loadAll()
        view.showCategories(list)
    }

    override fun onDestroy() {
    }
}
