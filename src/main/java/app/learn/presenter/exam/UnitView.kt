/*
 * A view bound to UnitPresenter that receives the prepared mutable list of units to show.
 */
package app.learn.presenter.exam

import com.ralnedex.lingoskill.`object`.Unit
import app.base.mvp.BaseView

interface UnitView : BaseView<UnitPresenter>{
    fun showUnits(units: MutableList<Unit>)
}
