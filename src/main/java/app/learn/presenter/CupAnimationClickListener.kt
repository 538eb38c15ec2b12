/*
 * Plays the exit animation of the lesson-test finish screen on a click, then swaps in the summary
 * fragment. The cup background and star fade out over 300 ms while the cup frame, star row and
 * next button slide off to the left one after another. A 700 ms timer then fires
 * FragmentReplaceConsumer, and TimerErrorLogger prints any timer error.
 */
package app.learn.presenter

import app.util.DimenUtils
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFinishFragment3
import java.util.concurrent.TimeUnit

class CupAnimationClickListener(val fragment: BaseLessonTestFinishFragment3) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        // The click is reported to the GrowingIO agent before any animation starts.
        VdsAgent.onClick(this, view)
        BaseLessonTestFinishFragment3.DEFAULT_VALUE
        // Fade out the cup and slide everything off to the left before swapping the fragment
        androidx.core.view.ViewCompat.animate(fragment.findCachedView(R.id.iv_cup_bg) as ImageView).alpha(0.0f).setDuration(300L).start()
        androidx.core.view.ViewCompat.animate(fragment.findCachedView(R.id.iv_cup_star) as ImageView).alpha(0.0f).setDuration(300L).start()
        // The end value -(width + x) puts the frame's right edge at its parent's left edge: a 200
        // px wide frame at x = 40 ends at translationX -240, so its right edge sits at 40 - 240 +
        // 200 = 0.
        val animator = ObjectAnimator.ofPropertyValuesHolder(fragment.findCachedView(R.id.frame_cup) as FrameLayout?, *arrayOf(PropertyValuesHolder.ofFloat("translationX", *floatArrayOf(0.0f, -(fragment.findCachedView(R.id.frame_cup) as FrameLayout).width - (fragment.findCachedView(R.id.frame_cup) as FrameLayout).x)))).setDuration(700)
        // Deceleration makes the frame start fast and ease out as it leaves.
        animator.interpolator = DecelerateInterpolator()
        animator.start()
        // The star row starts 200 ms in and the button 300 ms in, each running 300 ms, so both are
        // gone by 600 ms, inside the 700 ms before the swap.
        androidx.core.view.ViewCompat.animate(fragment.findCachedView(R.id.ll_star_parent) as LinearLayout).translationX(-(fragment.findCachedView(R.id.ll_star_parent) as LinearLayout).width - (fragment.findCachedView(R.id.ll_star_parent) as LinearLayout).x).setStartDelay(200L).setDuration(300L).start()
        androidx.core.view.ViewCompat.animate(fragment.findCachedView(R.id.btn_next) as MaterialButton).translationX(-(fragment.findCachedView(R.id.btn_next) as MaterialButton).width - (fragment.findCachedView(R.id.btn_next) as MaterialButton).x).setStartDelay(300L).setDuration(300L).start()
        // The 700 ms delay matches the cup frame's slide, so the fragment is replaced only after
        // the frame has left. The timer runs on the IO scheduler and delivers on the main thread,
        // where the fragment transaction can run. DimenUtils.addTo passes the Disposable to
        // fragment.resourceManager.
        DimenUtils.addTo(io.reactivex.Observable.timer(700L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FragmentReplaceConsumer<Long>(fragment), FunctionCallbackConsumer<Throwable>(TimerErrorLogger)), fragment.resourceManager)
    }

}
