/*
 * Sizes the gap view to the given width and to the anchor's height, shows it, and moves it at once
 * so its top-left corner sits at the top-right corner of layout. Both positions are read on screen
 * when run executes, which is why it is meant to be posted after layout. The caller's location
 * array is overwritten in place with layout's screen position.
 */
package app.learn.sentence

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R

class GapAlignRunnable(
    private val owner: DragController,
    private val layout: FrameLayout,
    private val location: IntArray,
    private val width: Int,
    private val anchor: View
) : Runnable {

    override fun run() {
        layout.getLocationOnScreen(location)
        // Every findView(R.id.gap_view) here is force-unwrapped, so a missing gap view throws.
        val layoutParams = owner.findView(R.id.gap_view)!!.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = anchor.height
        owner.findView(R.id.gap_view)!!.layoutParams = layoutParams
        val location2 = IntArray(2)
        // Read after the new size is set, and includes any existing translation, so the offset
        // below is relative to where the gap view sits now.
        owner.findView(R.id.gap_view)!!.getLocationOnScreen(location2)
        val gapView = owner.findView(R.id.gap_view)!!
        gapView.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(gapView, View.VISIBLE)
        // With layout at x=100 and 300 wide and the gap at x=50, translateX is 350, which puts the
        // gap's left edge at 400, layout's right edge.
        val translateX = layout.width + location[0] - location2[0].toFloat()
        val translateY = location[1] - location2[1].toFloat()
        ViewCompat.animate(owner.findView(R.id.gap_view)!!).apply {
            translationX(translateX)
            translationY(translateY)
            // Zero duration turns the animation into an immediate jump.
            setDuration(0L)
            start()
        }
    }
}
