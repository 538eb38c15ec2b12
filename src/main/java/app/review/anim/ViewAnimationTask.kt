/*
 * Plays one icon's 4.6 s fly-in. The icon becomes visible and animates from the offset
 * RandomScatterConsumer gave it back to zero translation. A timer of the same length then hides it
 * and resets it. Hiding the icon again is what lets RandomScatterConsumer pick it on a later tick.
 * With ticks every 800 ms, about six icons animate at once at most.
 */
package app.review.anim

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.util.addTo
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.sc.ui.SCReviewFragment
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ViewAnimationTask(val fragment: SCReviewFragment, val view: View) : Runnable {
    override fun run() {
        with(this@ViewAnimationTask.view) {
            visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(this, View.VISIBLE)
            val translationX =
                ObjectAnimator.ofFloat(this, "translationX", 0F)
            val translationY =
                ObjectAnimator.ofFloat(this, "translationY", 0F)
            val scaleX =
                ObjectAnimator.ofFloat(this, "scaleX", 0F, 1.6F, 0.5F)
            val scaleY =
                ObjectAnimator.ofFloat(this, "scaleY", 0F, 1.6F, 0.5F)
            val alpha = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F, 0F)
            AnimatorSet().also {
                it.playTogether(translationX, translationY, scaleX, scaleY, alpha)
                it.duration = 4600
                it.interpolator = DecelerateInterpolator()
            }.also { animatorSet ->
                Observable.timer(4600, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Any> {
                        override fun accept(value: Any) {
                            this@ViewAnimationTask.view.visibility = View.INVISIBLE
                            VdsAgent.onSetViewVisibility(this@ViewAnimationTask.view, View.INVISIBLE)
                            this@ViewAnimationTask.view.translationX = 0F
                            this@ViewAnimationTask.view.translationY = 0F
                            this@ViewAnimationTask.view.scaleX = 1.0F
                            this@ViewAnimationTask.view.scaleY = 1.0F
                        }

                    }).addTo(fragment.resourceManager)
                animatorSet.start()
                fragment.animatorSets.add(animatorSet)
            }
        }
    }
}
