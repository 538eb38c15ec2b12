/*
 * Handles a tap on one option of a CardPresenter. It moves the selection to the tapped view and
 * calls host.setCount(4). When both showAnim and env.showAnim are set, it rewinds every option's
 * Lottie animation before playing animView.
 */
package app.learn.sentence

import android.view.View
import androidx.cardview.widget.CardView
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class AnimatedClickListener(private val owner: CardPresenter, private val showAnim: Boolean, private val animView: LottieAnimationView) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        owner.run {
            // The previous selection is cleared first, so this listener leaves at most one option
            // marked selected.
            selectedView?.let { setUnselected(it) }
            selectedView = v
            setSelected(v)
            host.setCount(4)
            if (showAnim && env.showAnim) {
               // Each of the optionCount options is cancelled and reset to frame 0, so an
               // animation left mid-play by an earlier tap starts cleanly.
               for (i in 0 until optionCount){
                    rootView.findViewById<CardView>(getOptionViewId(i)).apply {
                        findViewById<LottieAnimationView>(R.id.img_view).apply {
                            cancelAnimation()
                            setFrame(0)
                        }
                    }
                }
                // then only the tapped option's animation plays
                animView.playAnimation()
            }
        }
    }

}
