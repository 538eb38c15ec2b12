/*
 * View contract, paired with LoadingView, for tags, counts and a level.
 */
package app.review.cate.contract

import app.base.mvp.BaseView

interface CateView : BaseView<LoadingView> {
    fun showTags(tags: List<String>)

    fun showGroupCount(level: Int)

    fun showCateCount(count: Int)

    fun showCateLevel(level: Int)
}
