/*
 * Sizes the DragController's gap_view to match an anchor view, then places it beside a FrameLayout
 * host in screen coordinates. Each run reads the host's screen position into the shared location
 * array and sizes the gap to the anchor plus a density-scaled margin. It then reads the gap's own
 * screen position and moves the gap by the difference with a zero-duration translation. Mode 0
 * puts the gap to the left of the host and mode 1 to its right; any other mode throws
 * NullPointerException.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import app.base.BaseApplication
import app.learn.sentence.DragController
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R

/**
 * All four references are typed Any and cast only inside run, so a wrong type shows up as
 * ClassCastException when the runnable executes, not when it is built.
 */
class GapAnimationRunnable(@JvmField val mode: Int, @JvmField val holder: Any, @JvmField val gapHost: Any, @JvmField val location: Any, @JvmField val anchor: Any) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val gapHost = this.gapHost as FrameLayout
                val location = this.location as IntArray
                val holder = this.holder as DragController
                val anchor = this.anchor as View
                // Writes into the caller's array, so whoever passed location also sees the host's
                // screen x and y after this runs.
                gapHost.getLocationOnScreen(location)
                // The params object is edited in place and then reassigned, so the view picks up
                // the new size. With anchor width 100 and density 2 the width becomes 100 + 16 +
                // 0.5, truncated to 116.
                val gapViewParams = holder.findCachedViewById(R.id.gap_view).layoutParams as FrameLayout.LayoutParams
                // Anchor width plus 8dp, converted to pixels
                gapViewParams.width = ((anchor.width + 8 * BaseApplication.AppContext.resources.displayMetrics.density) + 0.5f).toInt()
                gapViewParams.height = anchor.height
                holder.findCachedViewById(R.id.gap_view).layoutParams = gapViewParams
                val gapLocation = IntArray(2)
                // translationXBy and translationYBy are relative, so the gap's current screen
                // position is needed to turn an absolute target position into an offset.
                holder.findCachedViewById(R.id.gap_view).getLocationOnScreen(gapLocation)
                val gapView = holder.findCachedViewById(R.id.gap_view)
                gapView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(gapView, View.VISIBLE)
                val layoutParams = androidx.core.view.ViewCompat.animate(holder.findCachedViewById(R.id.gap_view))
                // Target x is the host's x minus the gap's width: host at x 300, anchor width 100
                // and density 2 give 300 − (100 + 16) = 184, and the gap moves by 184 minus its
                // current x.
                layoutParams.translationXBy((location[0] - (anchor.width + (8 * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt())).toFloat() - gapLocation[0])
                // Vertically the gap's top lines up with the host's top, the same in both modes.
                layoutParams.translationYBy((location[1] - gapLocation[1]).toFloat())
                // A zero duration applies the move at once while still going through the view's
                // property animator.
                layoutParams.setDuration(0)
                layoutParams.start()
                return
            }
            1 -> {
                val gapHost = this.gapHost as FrameLayout
                val location = this.location as IntArray
                val holder = this.holder as DragController
                val anchor = this.anchor as View
                gapHost.getLocationOnScreen(location)
                val gapViewParams = holder.findCachedViewById(R.id.gap_view).layoutParams as FrameLayout.LayoutParams
                // Anchor width plus 8dp, converted to pixels
                gapViewParams.width = ((anchor.width + 8 * BaseApplication.AppContext.resources.displayMetrics.density) + 0.5f).toInt()
                gapViewParams.height = anchor.height
                holder.findCachedViewById(R.id.gap_view).layoutParams = gapViewParams
                val gapLocation = IntArray(2)
                holder.findCachedViewById(R.id.gap_view).getLocationOnScreen(gapLocation)
                val gapView = holder.findCachedViewById(R.id.gap_view)
                gapView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(gapView, View.VISIBLE)
                val layoutParams2 = androidx.core.view.ViewCompat.animate(holder.findCachedViewById(R.id.gap_view))
                // Target x is the host's right edge: a host at x 300 with width 200 gives 500, so
                // the gap's left edge sits right after the host.
                layoutParams2.translationXBy((gapHost.width + location[0]).toFloat() - gapLocation[0])
                layoutParams2.translationYBy((location[1] - gapLocation[1]).toFloat())
                layoutParams2.setDuration(0)
                layoutParams2.start()
                return
            }
            else -> throw NullPointerException()
        }
    }
}
