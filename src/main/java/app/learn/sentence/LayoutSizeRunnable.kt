/*
 * Sizes a card inside flex_option so two fit per row with 48dp spare, then shrinks its height if
 * two rows would overflow.
 */
package app.learn.sentence

import app.base.rx.UiUtils
import androidx.cardview.widget.CardView
import app.util.DimenUtils
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout

class LayoutSizeRunnable(private val baseQuestionView: ChoiceTest, private val cardView: CardView) : Runnable {
    override fun run() {
        val lp = cardView.layoutParams as FlexboxLayout.LayoutParams?
        if (lp != null) {
            lp.width = ((baseQuestionView.rootView.findViewById<FlexboxLayout>(R.id.flex_option).width - UiUtils.dpToPx(48f)) / 2).toInt()
            // Example: a flex_option 1000px wide and 1000px high, with 48dp = 144px, gives width
            // 428 and height 546. Since 1092 + 144 exceeds 1000, the height drops to 428.
            lp.height = (lp.width * 1.2780269f).toInt()
            if (lp.height * 2 + UiUtils.dpToPx(48f) > baseQuestionView.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height) {
                lp.height = ((baseQuestionView.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height - UiUtils.dpToPx(48f)) / 2).toInt()
                lp.width = ((baseQuestionView.rootView.findViewById<FlexboxLayout>(R.id.flex_option).width - UiUtils.dpToPx(48f)) / 2).toInt()
            }
            cardView.layoutParams = lp
        }
    }

}
