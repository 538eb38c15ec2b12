/*
 * Runnable that makes the fragment's recycler view visible and slides it to its resting position
 * over 300 ms. It does nothing if the fragment has no view or if that view holds no recycler.
 */
package app.videocourse.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.videocourse.ui.VideoCourseFragment

class RecyclerRevealRunnable(val fragment: VideoCourseFragment) : Runnable {

    override fun run() {
        // The fragment's view may already be gone when this runs
        if (fragment.view?.findViewById<RecyclerView>(R.id.recycler_view) != null) {
            // requireView cannot throw here, since the check above just found the view during this
            // same run.
            val recyclerView = fragment.requireView()
                .findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.visibility = View.VISIBLE
            // Reports the visibility change to VdsAgent right after it is made.
            VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE)
            // Animating translationY to 0 removes any earlier offset, sliding the list into place.
            fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
                .animate().translationY(0f).setDuration(300L).start()
        }
    }

}
