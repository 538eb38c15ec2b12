/*
 * Plays the entry animation of the lesson-test finish screen. The cup frame swings in from the
 * right while its background fades in. After 400 ms the star row and next button slide back to
 * translationX 0, and 700 ms after that StarScaleConsumer reveals the stars, reaching the fragment
 * through this runnable. The timers run on the IO scheduler and deliver on the main thread, and
 * their Disposables go to fragment.resourceManager. Nothing runs when the star row is missing from
 * the fragment's view cache.
 */
package app.learn.presenter

import app.util.DimenUtils
import app.base.rx.UiUtils
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFinishFragment3
import java.util.concurrent.TimeUnit

class CupAnimationRunnable(val fragment: BaseLessonTestFinishFragment3) : Runnable {

    override fun run() {
        // The later casts are non-null, so this early return keeps a missing star row from
        // throwing; the other views are not checked.
        if (fragment.findCachedView(R.id.ll_star_parent) as? LinearLayout == null) return
        // Start the stars and the button off screen to the right
        (fragment.findCachedView(R.id.ll_star_parent) as LinearLayout).translationX = UiUtils.screenWidth - (fragment.findCachedView(R.id.ll_star_parent) as LinearLayout).x
        (fragment.findCachedView(R.id.ll_star_parent) as LinearLayout).setVisibility(View.VISIBLE)
        // Each visibility change is reported to the GrowingIO agent right after it is made.
        VdsAgent.onSetViewVisibility(fragment.findCachedView(R.id.ll_star_parent) as LinearLayout, View.VISIBLE)
        (fragment.findCachedView(R.id.btn_next) as MaterialButton).translationX = UiUtils.screenWidth - (fragment.findCachedView(R.id.btn_next) as MaterialButton).x
        (fragment.findCachedView(R.id.btn_next) as MaterialButton).setVisibility(View.VISIBLE)
        VdsAgent.onSetViewVisibility(fragment.findCachedView(R.id.btn_next) as MaterialButton, View.VISIBLE)
        (fragment.findCachedView(R.id.frame_cup) as FrameLayout).pivotY = (fragment.findCachedView(R.id.frame_cup) as FrameLayout).height.toFloat()
        (fragment.findCachedView(R.id.frame_cup) as FrameLayout).pivotX = (fragment.findCachedView(R.id.frame_cup) as FrameLayout).width / 2.0f
        androidx.core.view.ViewCompat.animate(fragment.findCachedView(R.id.iv_cup_bg) as ImageView).alpha(1.0f).setDuration(700L).start()
        // The keyframes 4°, 0°, -2°, 0° over 700 ms give a damped wobble that settles upright.
        val rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(fragment.findCachedView(R.id.frame_cup) as FrameLayout, PropertyValuesHolder.ofFloat("rotation", 4.0f, 0.0f, -2.0f, 0.0f)).setDuration(700L)
        rotationAnimator.interpolator = DecelerateInterpolator()
        rotationAnimator.start()
        // The keyframes start just past the right screen edge, overshoot left by a ninth of the
        // screen, then settle. With a 1080 px screen and x = 100, the values are 980, 0, -120, 0.
        val translationAnimator = ObjectAnimator.ofPropertyValuesHolder(fragment.findCachedView(R.id.frame_cup) as FrameLayout, PropertyValuesHolder.ofFloat("translationX", *floatArrayOf(UiUtils.screenWidth - (fragment.findCachedView(R.id.frame_cup) as FrameLayout).x, 0.0f, -UiUtils.screenWidth / 9.0f, 0.0f))).setDuration(700L)
        translationAnimator.interpolator = DecelerateInterpolator()
        translationAnimator.start()
        (fragment.findCachedView(R.id.frame_cup) as FrameLayout).setVisibility(View.VISIBLE)
        VdsAgent.onSetViewVisibility(fragment.findCachedView(R.id.frame_cup) as FrameLayout, View.VISIBLE)
        // CupErrorLogger prints any error from the outer timer.
        DimenUtils.addTo(io.reactivex.Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.functions.Consumer<Long> {
            override fun accept(a: Long) {
                // Slide the stars and the button back in, then reveal the stars
                androidx.core.view.ViewCompat.animate(fragment.findCachedView(R.id.ll_star_parent) as LinearLayout).translationX(0.0f).setDuration(400L).start()
                // The button waits 300 ms more than the star row, so it arrives after the row.
                androidx.core.view.ViewCompat.animate(fragment.findCachedView(R.id.btn_next) as MaterialButton).setStartDelay(300L).translationX(0.0f).setDuration(400L).start()
                // This fires 1100 ms after run began: the 400 ms outer timer plus 700 ms.
                DimenUtils.addTo(io.reactivex.Observable.timer(700L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(StarScaleConsumer<Long>(this@CupAnimationRunnable)), fragment.resourceManager)
            }
        }, FunctionCallbackConsumer<Throwable>(CupErrorLogger)), fragment.resourceManager)
    }

}
