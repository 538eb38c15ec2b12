package app.learn.sentence

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * Sets the text size of a TextView to the animator's current float value (in sp), as
 * WordCardQuestion's 14 to 18 growth uses it.
 */
class TextSizeUpdater(private val textView: TextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        textView.textSize = animation.animatedValue as Float
    }
}
