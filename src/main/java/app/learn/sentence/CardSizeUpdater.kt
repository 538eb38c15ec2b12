/*
 * Sizes one option card inside the flex_option FlexboxLayout as a square half the container's
 * width minus 48dp. If two rows of that size would not fit vertically, it shrinks the height.
 */
package app.learn.sentence

import app.base.rx.UiUtils
import androidx.cardview.widget.CardView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import app.util.DimenUtils

class CardSizeUpdater(private val owner: CardPresenter, private val card: CardView) : Runnable{
    override fun run() {
        // If the card has no layout params, the method returns without changing anything.
        val layoutParams = card.layoutParams as FlexboxLayout.LayoutParams? ?: return
        // For example, a width of 720px with 48dp equal to 96px (density 2) gives (720 - 96) / 2 =
        // 312.
        val s = ((owner.rootView.findViewById<FlexboxLayout>(R.id.flex_option).width - UiUtils.dpToPx(48f)) / 2).toInt()
        layoutParams.height = s
        layoutParams.width = s
        // With a height of 600, 312 * 2 + 96 = 720 is more than 600, so the height becomes (600 -
        // 96) / 2 = 252 and the width stays 312.
        if (s * 2f + UiUtils.dpToPx(48f) > owner.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height) {
            layoutParams.height = ((owner.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height - UiUtils.dpToPx(48f)) / 2).toInt()
            layoutParams.width = ((owner.rootView.findViewById<FlexboxLayout>(R.id.flex_option).width - UiUtils.dpToPx(48f)) / 2).toInt()
        }
        card.layoutParams = layoutParams
    }
}
