/*
 * Runnable that tells the fragment's adapter that its whole data set changed, so visible rows
 * rebind.
 */
package app.review.callbacks

import com.ralnedex.lingoskill.ui.review.BaseReviewCateFragment

class NotifyAdapterRunnable(val fragment: BaseReviewCateFragment) : Runnable {

    override fun run() {
        fragment.adapter.notifyDataSetChanged()
    }
}
