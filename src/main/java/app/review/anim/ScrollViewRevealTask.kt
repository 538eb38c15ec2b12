/*
 * Shows the review fragment's scroll_view when it can be found, then animates its translationY
 * back to 0 over 300 ms so it slides into place.
 */
package app.review.anim

import android.view.View
import android.widget.ScrollView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.sc.ui.SCReviewFragment

class ScrollViewRevealTask(val fragment: SCReviewFragment) : Runnable {
    override fun run() {
        if (this@ScrollViewRevealTask.fragment.findCachedViewById(R.id.scroll_view) as ScrollView? != null) {
            (this@ScrollViewRevealTask.fragment.findCachedViewById(R.id.scroll_view) as ScrollView)
                .also {
                    // The view is made visible first so the slide can be seen from its first
                    // frame.
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
                .animate().translationY(0F).setDuration(300).start()
        }
    }
}
