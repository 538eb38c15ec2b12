/*
 * Click handler that reports the click to VdsAgent and then starts the review test activity for
 * the fragment's unit id and reviews, with request code 1005.
 */
package app.review.callbacks

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.ui.review.BaseLessonUnitReviewElemFragment
import com.ralnedex.lingoskill.ui.review.ReviewTestActivity

class StartReviewTestClickListener(
        private val fragment: BaseLessonUnitReviewElemFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // baseActivity must be non-null, or the !! throws and no activity starts.
        fragment.startActivityForResult(ReviewTestActivity.createIntent(fragment.baseActivity!!,
                fragment.unitId, fragment.reviews), 1005)
    }
}
