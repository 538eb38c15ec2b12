package app.learn.sentence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends the move of a word card back to its place in the bottom row: the card takes taps again and
 * gets its resting colours.
 */
class ResetAnimatorListener(private val presenter: WordCardBase, private val card: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        card.isEnabled = true
        presenter.setCardColors(card, false)
    }
}
