/*
 * View contract, paired with RecordView, that receives review items to display.
 */
package app.review.cate.contract

import com.ralnedex.lingoskill.`object`.ReviewSp
import app.base.mvp.BaseView

interface ReviewListView : BaseView<RecordView> {
    fun showReviewSps(groups: List<ReviewSp>)
}
