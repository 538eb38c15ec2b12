/*
 * At the end of an item's animation, re-enables that item. If any child of flex_top still has no
 * bottom_view tag, it restores the normal text colours on each flex_bottom card resting at
 * translationY 0.
 */
package app.learn.sentence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.cardview.widget.CardView
import app.util2.CommonUtils
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout

class ExpandAnimatorListener(private val baseQuestionView: ListenChoiceTest, private val itemChild: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        this.itemChild.isEnabled = true

        // Becomes true if at least one flex_top child lacks the bottom_view tag; the loop doesn't
        // stop early.
        var appearMouse = false
        for (i in 0 until (baseQuestionView.findViewCached(com.ralnedex.lingoskill.R.id.flex_top) as FlexboxLayout).childCount) {
            if ((baseQuestionView.findViewCached(com.ralnedex.lingoskill.R.id.flex_top) as FlexboxLayout).getChildAt(i).getTag(R.id.bottom_view) == null) {
                appearMouse = true
            }
        }
        if (appearMouse) {
            for (i2 in 0 until (baseQuestionView.findViewCached(com.ralnedex.lingoskill.R.id.flex_bottom) as FlexboxLayout).childCount) {
                val child = (baseQuestionView.findViewCached(com.ralnedex.lingoskill.R.id.flex_bottom) as FlexboxLayout).getChildAt(i2)
                val card_item = child.findViewById<CardView>(R.id.card_item)
                // Only cards with no vertical offset get second_black and primary_black passed to
                // setCardTextColors.
                if (card_item.translationY == 0.0f) {
                    baseQuestionView.setCardTextColors(child, CommonUtils.getColorRes(baseQuestionView.context, "context", R.color.second_black), baseQuestionView.context.resources.getColor(R.color.primary_black))
                }
            }
        }

    }

}
