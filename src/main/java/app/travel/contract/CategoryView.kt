/*
 * View contract that receives the travel categories to display.
 */
package app.travel.contract

import app.base.mvp.BaseView
import com.ralnedex.lingoskill.`object`.TravelCategory

interface CategoryView : BaseView<CategoryPresenter> {
    fun showCategories(categories: List<TravelCategory>)
}
