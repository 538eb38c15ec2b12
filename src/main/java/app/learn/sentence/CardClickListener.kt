/*
 * Redirects a click on any view to the card's own click handling.
 */
package app.learn.sentence

import android.view.View
import androidx.cardview.widget.CardView

class CardClickListener(private val card: CardView) : View.OnClickListener {
	override fun onClick(v: View) {
		card.performClick()
	}
}
