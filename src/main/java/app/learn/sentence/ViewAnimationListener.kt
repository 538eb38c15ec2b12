/*
 * On animation end, re-enables the view given at construction rather than the animated target,
 * refreshes the button state and calls setAllClickable(true).
 */
package app.learn.sentence

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class ViewAnimationListener(private val baseQuestionView: SentenceTestFragment, private val view: View) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(target: View) {
        view.isEnabled = true
        SentenceTestFragment.updateButtonState(baseQuestionView)
        SentenceTestFragment.setAllClickable(baseQuestionView, true)

    }

}
