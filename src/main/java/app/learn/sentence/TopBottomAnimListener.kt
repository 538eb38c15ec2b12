/*
 * After a card animation moves a word between the top and bottom rows of a ListenChoiceTest,
 * updates which views accept taps and which colors the cards use. When every child of flex_top
 * carries a bottom_view tag, it sets the host count to 4 and greys the bottom cards still at
 * translationY 0. topView gets the dark colors in every case.
 */
package app.learn.sentence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.cardview.widget.CardView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout

class TopBottomAnimListener(
    private val owner: ListenChoiceTest,
    private val topView: View,
    private val bottomView: View
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The animated top view stops accepting taps, and its bottom counterpart accepts them
        // again.
        topView.isEnabled = false
        bottomView.isEnabled = true
        // An empty flex_top leaves this true, so it counts as complete.
        var canGoNext = true
        val vg = owner.findChildView(R.id.flex_top) as FlexboxLayout
        for (i in 0 until vg.childCount) {
            val flex = (owner.findChildView(R.id.flex_top) as FlexboxLayout).getChildAt(i)
            if (flex.getTag(R.id.bottom_view) == null) {
                canGoNext = false
            }
        }
        if (canGoNext) {
            owner.host.setCount(4)
            val flexBottom = owner.findChildView(R.id.flex_bottom) as FlexboxLayout
            for (i in 0 until flexBottom.childCount) {
                val flex = (owner.findChildView(R.id.flex_bottom) as FlexboxLayout).getChildAt(i)
                val card = flex.findViewById<View>(R.id.card_item) as CardView
                if (card.translationY == 0F) {
                    ListenChoiceTest.setCardColors(owner, flex,
                        owner.context.resources.getColor(R.color.divider_line_color),
                        owner.context.resources.getColor(R.color.divider_line_color))
                }
            }
        }
        ListenChoiceTest.setCardColors(owner, topView,
            owner.context.resources.getColor(R.color.second_black),
            owner.context.resources.getColor(R.color.primary_black)
        )
    }

}
