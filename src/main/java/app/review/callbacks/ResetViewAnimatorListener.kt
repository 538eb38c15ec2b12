/*
 * When the animation ends, puts the view back at zero offset and full scale, then hides it while
 * it keeps its layout space.
 */
package app.review.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ResetViewAnimatorListener(val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.translationX = 0f
        view.translationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.visibility = View.INVISIBLE
    }
}
