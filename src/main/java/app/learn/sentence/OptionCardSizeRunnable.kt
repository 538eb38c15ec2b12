/*
 * Sizes an option card as a square with two per row in flex_option, and shrinks the height when
 * two rows of that size would not fit.
 */
package app.learn.sentence

import app.base.rx.UiUtils
import androidx.cardview.widget.CardView
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03

class OptionCardSizeRunnable(
    val model: AbsWordModel03,
    val cardView: CardView
) : Runnable {
    override fun run() {
        (cardView.layoutParams as FlexboxLayout.LayoutParams?)?.let {
            // Example: flex_option is 700 by 400 px and 48 dp is 144 px, so width is (700−144)/2 =
            // 278; 2×278+144 = 700 exceeds 400, so height becomes (400−144)/2 = 128.
            val width = ((model.rootView.findViewById<FlexboxLayout>(R.id.flex_option)
                .width - UiUtils.dpToPx(48f)) / 2f).toInt()

            it.width = width
            it.height = width

            // 两行放不下时按可用高度和宽度重新计算
            if (width * 2 + UiUtils.dpToPx(48f) > model.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height) {
                it.height =
                    ((model.rootView.findViewById<FlexboxLayout>(R.id.flex_option)
                        .height - UiUtils.dpToPx(48f)) / 2f).toInt()
                it.width = ((model.rootView.findViewById<FlexboxLayout>(R.id.flex_option)
                    .width - UiUtils.dpToPx(48f)) / 2f).toInt()
            }

            // Reassigning layoutParams makes the card take the new size on its next layout.
            cardView.layoutParams = it
        }
    }
}
