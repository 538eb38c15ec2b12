/*
 * Animation listener whose end callback does nothing, like the adapter's other callbacks.
 */
package app.lesson.popup

import android.view.View

import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class EmptyAnimListener : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(viewB: View) {}
}
