/*
 * Sizes an option card as a square half the width of the flex_option area, after a 48 dp
 * allowance. If two rows would not fit, it reduces the height instead, reading the container's
 * size at run time.
 */
package app.learn.sentence

import app.base.rx.UiUtils
import androidx.cardview.widget.CardView
import app.util.DimenUtils
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout

class CardResizeRunnable(
    private val holder: WordChoiceModel,
    private val card: CardView
    ) : Runnable {
    override fun run() {
        (card.layoutParams as FlexboxLayout.LayoutParams?)?.run {
            width = ((holder.rootView.findViewById<FlexboxLayout>(R.id.flex_option).width - UiUtils.dpToPx(48f)) / 2f).toInt()
            height = width
            val totalHeight = UiUtils.dpToPx(48f) + height * 2
            // At 3 px per dp, 48 dp is 144 px. A 1080 px wide, 900 px tall area gives 468 px, and
            // 144 + 936 = 1080 > 900, so height becomes 378 while width stays 468.
            if (totalHeight > holder.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height) {
                height = ((holder.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height - UiUtils.dpToPx(48f)) / 2f).toInt()
                width = ((holder.rootView.findViewById<FlexboxLayout>(R.id.flex_option).width - UiUtils.dpToPx(48f)) / 2f).toInt()
            }
            // Reassigning the params requests a new layout with the changed size.
            card.layoutParams = this
        }
    }
}
