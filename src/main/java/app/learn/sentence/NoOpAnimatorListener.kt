package app.learn.sentence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

// Does nothing when the animation ends
class NoOpAnimatorListener : AnimatorListenerAdapter() {
    /**
     * The other callbacks keep the adapter's empty defaults as well.
     */
    override fun onAnimationEnd(animation: Animator) {
    }
}
