/*
 * Click handler that launches the review test activity for the fragment's category type and
 * checked reviews, expecting a result under request code 1005.
 */
package app.review.callbacks

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.ui.review.BaseReviewCateFragment
import com.ralnedex.lingoskill.ui.review.ReviewTestActivity

class StartAllReviewClickListener(private val fragment: BaseReviewCateFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        // VdsAgent is notified of the click before any of the handler's own work.
        VdsAgent.onClick(this, v)
        val reviews = ArrayList<Any>()
        for (group in fragment.checkedGroups) {
            if (group.hasSubItem()) {
                reviews.addAll(group.subItems)
            }
        }
        // baseActivity must be non-null here, or the !! throws before the activity starts.
        fragment.startActivityForResult(ReviewTestActivity.createIntent(fragment.baseActivity!!,
                fragment.cateType, fragment.checkedReviews), 1005)
    }
}
