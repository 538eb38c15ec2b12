/*
 * Reveals one star when its Rx event arrives by making it visible and scaling it to full size over
 * 200 ms with an accelerating curve; the event value itself is ignored.
 */
package app.learn.presenter

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFinishFragment3

class ShowStarConsumer<T>(val fragment: BaseLessonTestFinishFragment3, val starView: ImageView, val index: Int) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        starView.visibility = View.VISIBLE

        val animator = androidx.core.view.ViewCompat.animate(starView)
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(200)
        // The listener reads fragment, starView and index back from this consumer once scaling
        // ends.
        val listener = StarBurstStartListener(this)
        // The listener is only attached while the animated view is still alive
        animator.setListener(listener)
        animator.start()
    }
}
