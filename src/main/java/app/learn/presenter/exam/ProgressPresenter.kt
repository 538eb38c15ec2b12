/*
 * Extends BasePresenter2 with two argument-free calls, onNext and finish.
 */
package app.learn.presenter.exam

import app.base.mvp.BasePresenter2

interface ProgressPresenter : BasePresenter2 {
    fun onNext()
    fun finish()
}
