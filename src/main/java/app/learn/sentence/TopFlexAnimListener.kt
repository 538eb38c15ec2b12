/*
 * Runs when an animation of a view ends. It enables the view again, then checks the top flex row.
 * If any top child lacks a bottom_view tag, every bottom card resting at translationY 0 gets its
 * normal second_black and primary_black colors.
 */
package app.learn.sentence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.cardview.widget.CardView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout

internal class TopFlexAnimListener(val host: `DictationTest`, val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.isEnabled = true

        // True when at least one top child has no bottom_view tag; an empty top row leaves it
        // false.
        var hasTop = false
        repeat((host.findViewCached(R.id.flex_top) as FlexboxLayout).childCount) { i ->
            if ((host.findViewCached(R.id.flex_top) as FlexboxLayout).getChildAt(i).getTag(R.id.bottom_view) == null)
                hasTop = true
        }
        if (hasTop) {
            repeat((host.findViewCached(R.id.flex_bottom) as FlexboxLayout).childCount) { i ->
                val childAt = (host.findViewCached(R.id.flex_bottom) as FlexboxLayout).getChildAt(i)
                val card = childAt.findViewById<CardView>(R.id.card_item)
                // Only cards resting at exactly 0 are recolored; cards that have moved keep their
                // colors.
                if (card.translationY == 0f) {
                    host.setCardColors(childAt, host.context?.resources!!.getColor(R.color.second_black), host.context?.resources!!.getColor(R.color.primary_black))
                }
            }
        }
    }
}
