/*
 * BasePresenter2 contract with calls to show and hide a loading state.
 */
package app.review.cate.contract

import app.base.mvp.BasePresenter2

interface LoadingView : BasePresenter2 {
    fun showLoading()

    fun hideLoading()
}
