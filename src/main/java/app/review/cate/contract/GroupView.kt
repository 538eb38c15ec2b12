/*
 * View contract, paired with CountView, for a list of review groups: showing them, item clicks,
 * check changes and per-item checked updates. CateCheckListener calls onGroupChecked with the
 * row's adapter position.
 */
package app.review.cate.contract

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.ReviewSp
import app.base.mvp.BaseView

interface GroupView : BaseView<CountView> {
    fun onGroupChecked(isChecked: Boolean, group: BaseReviewGroup, pos: Int)

    fun showGroups(groups: List<BaseReviewGroup>)

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    fun updateReviewItem(isChecked: Boolean, reviewSp: ReviewSp)
}
