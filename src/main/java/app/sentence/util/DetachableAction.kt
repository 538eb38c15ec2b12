package app.sentence.util

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

/**
 * Flies a tapped bottom card onto the top card just added for it (still invisible and disabled),
 * then shows that top card in its place and hides the bottom card, which stays disabled until the
 * top card is tapped away. Posted after layout, so both screen positions are known.
 */
class DetachableAction(
    private val layout: DragCardLayoutBase,
    private val newCard: View,
    private val source: View
) : () -> Unit {
    override fun invoke() {
        val from = IntArray(2)
        source.getLocationOnScreen(from)
        val to = IntArray(2)
        newCard.getLocationOnScreen(to)
        source.bringToFront()
        val animator = ViewCompat.animate(source)
        animator.translationXBy((to[0] - from[0]).toFloat())
        animator.translationYBy((to[1] - from[1]).toFloat())
        animator.setDuration(200)
        animator.setInterpolator(DecelerateInterpolator())
        animator.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationEnd(view: View) {
                source.visibility = View.INVISIBLE
                newCard.visibility = View.VISIBLE
                newCard.isEnabled = true
                DragCardLayoutBase.dispatchChildState(layout)
            }
        })
        animator.start()
    }
}
