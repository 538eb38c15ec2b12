/*
 * Extends BasePresenter2 with loadUnits, which UnitPresenterImpl implements by handing a prepared
 * unit list to UnitView.
 */
package app.learn.presenter.exam

import app.base.mvp.BasePresenter2

interface UnitPresenter : BasePresenter2 {
    fun loadUnits()
}
