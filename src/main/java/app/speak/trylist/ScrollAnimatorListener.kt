/*
 * Turns a ValueAnimator's progress into incremental scrolling of the scroll view, keeping the last
 * fraction on the adapter between frames.
 */
package app.speak.trylist

import android.animation.ValueAnimator
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.widget.ResponsiveScrollView

 class ScrollAnimatorListener(val adapter: SpeakTryAdapter<*, *, *>, val scrollFactor: Float, val scrollView: ResponsiveScrollView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedFraction = valueAnimator.animatedFraction
        // Scroll only by the part of the distance added since the last frame
        val dy = (animatedFraction - adapter.lastAnimatedFraction) * scrollFactor
        // Example: with factor 300 and fractions 0.2 then 0.5, the view scrolls 60 then 90. The
        // stored fraction must start at 0 for the total to reach the factor. toInt truncates each
        // step.
        adapter.lastAnimatedFraction = animatedFraction
        scrollView.scrollBy(0, dy.toInt())
    }

}
