/*
 * On click, it takes the view stored under R.id.bottom_view on anchorView and animates it back to
 * zero translation over 200 ms with deceleration. ResetAnimatorListener handles the animation's
 * events, host.setCount(0) is called, and the tag is cleared.
 */
package app.learn.sentence

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class TagResetClickListener(private val presenter: WordCardBase, private val anchorView: View) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val tag = anchorView.getTag(R.id.bottom_view)
        if (tag != null) {
            // The stored tag must be a View; anything else throws ClassCastException here.
            val ch = tag as View
            presenter.run {
                val translateX = ObjectAnimator.ofFloat(ch, "translationX", 0f)
                val translateY = ObjectAnimator.ofFloat(ch, "translationY", 0f)
                val animators = AnimatorSet()
                animators.playTogether(translateX, translateY)
                animators.duration = 200
                animators.addListener(ResetAnimatorListener(presenter, ch))
                animators.interpolator = DecelerateInterpolator()
                animators.start()
                // setCount(0) is called as soon as the animation starts, not when it ends.
                host.setCount(0)
            }
        }
        // The tag is cleared even when none was set, so a repeat tap does nothing until another
        // view is stored under this key.
        anchorView.setTag(R.id.bottom_view, null)
    }
}
