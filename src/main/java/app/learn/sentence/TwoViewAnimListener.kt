/*
 * Runs when an animation moving a word between two views ends. It disables fromView and enables
 * toView. When every top child has a bottom_view tag, it calls setCount(4) on the host's host and
 * greys out each bottom card resting at translationY 0. Finally it gives fromView its normal
 * colors.
 */
package app.learn.sentence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.cardview.widget.CardView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout

internal class TwoViewAnimListener(val host: `DictationTest`, val fromView: View, val toView: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fromView.isEnabled = false
        toView.isEnabled = true

        // True only when every item in the top row came from the bottom row
        var allPlaced = true
        repeat((host.findViewCached(R.id.flex_top) as FlexboxLayout).childCount) { i ->
            if ((host.findViewCached(R.id.flex_top) as FlexboxLayout).getChildAt(i).getTag(R.id.bottom_view) == null)
                allPlaced = false
        }
        if (allPlaced) {
            host.host.setCount(4)
            repeat((host.findViewCached(R.id.flex_bottom) as FlexboxLayout).childCount) { i ->
                val childAt = (host.findViewCached(R.id.flex_bottom) as FlexboxLayout).getChildAt(i)
                val card = childAt.findViewById<CardView>(R.id.card_item)
                // Cards that have moved away from 0 are left with their current colors.
                if (card.translationY == 0f) {
                    host.setCardColors(childAt, host.context?.resources!!.getColor(R.color.divider_line_color), host.context?.resources!!.getColor(R.color.divider_line_color))
                }
            }
        }
        // Runs after the loop, so fromView ends with normal colors even if the loop greyed it out.
        host.setCardColors(fromView, host.context?.resources!!.getColor(R.color.second_black), host.context?.resources!!.getColor(R.color.primary_black))
    }
}
