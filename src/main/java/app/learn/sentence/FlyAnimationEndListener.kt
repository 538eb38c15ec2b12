package app.learn.sentence

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

/**
 * Ends the flight of an option card into a blank: the options take taps again, and the question can
 * be checked once no blank is left.
 */
class FlyAnimationEndListener(private val fragment: SentenceGapCard, private val blank: View) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        fragment.setAllClickable(true)
        blank.requestLayout()
        fragment.updateCheckState()
    }
}
