/*
 * Shows the fragment's recycler_view if it can be found, then animates its translationY to 0 over
 * 300 ms, so it slides in from whatever offset it had.
 */
package app.review.anim

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.sc.ui.ScFragment

class RecyclerRevealTask(val fragment: ScFragment) : Runnable {
    override fun run() {
        if (this@RecyclerRevealTask.fragment.findCachedViewById(
                R.id.recycler_view
            ) as RecyclerView? != null) {
            (this@RecyclerRevealTask.fragment.findCachedViewById(
                R.id.recycler_view
            ) as RecyclerView)
                .also {
                    // The view is made visible before the animation starts, so the whole slide can
                    // be seen.
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
                .animate().translationY(0F).setDuration(300).start()
        }
    }
}
