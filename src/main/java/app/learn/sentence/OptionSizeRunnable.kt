package app.learn.sentence

import app.base.rx.UiUtils
import androidx.cardview.widget.CardView
import app.util.DimenUtils
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout

class OptionSizeRunnable(private val host: ListenTypeTest, private val card: CardView) : Runnable {
	// Makes the card a square of half the option area's width (less a 48dp margin),
	// falling back to half its height and width when two rows would not fit.
	override fun run() {
		host.apply {
			card.layoutParams?.let {
				val params = it as FlexboxLayout.LayoutParams
				val w: Int = ((getTestView().findViewById<FlexboxLayout>(R.id.flex_option).width - UiUtils.dpToPx(48f)) / 2).toInt()
				it.width = w
				it.height = w

				// For example, with a 1000px width and 48dp as 144px, w is 428. A height under
				// 1000px shrinks the card to (height - 144) / 2.
				if (w * 2 + UiUtils.dpToPx(48f) > getTestView().findViewById<FlexboxLayout>(R.id.flex_option).height) {
					it.height = ((getTestView().findViewById<FlexboxLayout>(R.id.flex_option).height - UiUtils.dpToPx(48f)) / 2).toInt()
					it.width = ((getTestView().findViewById<FlexboxLayout>(R.id.flex_option).width - UiUtils.dpToPx(48f)) / 2).toInt()
				}
				// Reassigning the params requests a layout with the new size.
				card.layoutParams = params
			}
		}
	}
}
