/*
 * BasePresenter2 contract whose single call passes an integer progress status.
 */
package app.review.cate.contract

import app.base.mvp.BasePresenter2

interface CountView : BasePresenter2 {
    fun showProgress(status: Int)
}
