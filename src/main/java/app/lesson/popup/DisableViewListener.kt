/*
 * When an animation ends, this enables the view given to the constructor and ignores the view
 * passed to the callback.
 */
package app.lesson.popup

import android.view.View

import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class DisableViewListener(private val view: View) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(viewB: View) {
        view.isEnabled = true
    }
}
