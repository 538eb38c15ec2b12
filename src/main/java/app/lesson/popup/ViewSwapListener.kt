/*
 * When an animation ends, this hides the first view while keeping its layout space, then enables
 * and shows the second.
 */
package app.lesson.popup

import android.view.View

import androidx.core.view.ViewPropertyAnimatorListenerAdapter

class ViewSwapListener(private val fromView: View, private val toView: View) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(viewB: View) {
        fromView.visibility = View.INVISIBLE
        toView.isEnabled = true
        toView.visibility = View.VISIBLE
    }
}
