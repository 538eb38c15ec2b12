package app.learn.sentence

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
            // Two square cards per row with 48dp of spacing. If 48dp is 48px, a 400px-wide
            // container gives (400-48)/2 = 176px each.
            width = ((holder.rootView.findViewById<FlexboxLayout>(R.id.flex_option).width - DimenUtils.dpToPx(48, holder.context)) / 2f).toInt()
            height = width
            val totalHeight = DimenUtils.dpToPx(48, holder.context) + height * 2
            // When two rows overflow the container height, height shrinks to fit, so cards stop
            // being square.
            if (totalHeight > holder.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height) {
                height = ((holder.rootView.findViewById<FlexboxLayout>(R.id.flex_option).height - DimenUtils.dpToPx(48, holder.context)) / 2f).toInt()
                width = ((holder.rootView.findViewById<FlexboxLayout>(R.id.flex_option).width - DimenUtils.dpToPx(48, holder.context)) / 2f).toInt()
            }
            card.layoutParams = this
        }
    }
}
