/*
 * Clicking a top slot slides the card stored in its bottom_view tag back to translation 0 over 200
 * ms and calls setCount(0) on host.host. It then clears the tag, so the slot counts as free again.
 */
package app.learn.sentence

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class CardCollapseClickListener(val host: DictationTest, val view: View) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // Move the attached card back to its original position
        view.getTag(R.id.bottom_view)?.also {
            // The tag holds the card that WordCardClickListener2 moved onto this slot, and zero
            // translation is where that card started.
            it as View
            val orgX = 0F
            val orgY = 0F
            val animX = ObjectAnimator.ofFloat(it, "translationX", orgX)
            val animY = ObjectAnimator.ofFloat(it, "translationY", orgY)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animX, animY)
            animatorSet.duration = 200
            animatorSet.addListener(TopFlexAnimListener(host, it))
            animatorSet.interpolator = DecelerateInterpolator()
            animatorSet.start()
            host.host.setCount(0)
        }
        view.setTag(R.id.bottom_view, null)
    }
}
