package app.learn.presenter

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.util.KefuClickListener
import app.util.RateClickListener
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.widget.animations.PulseAnimation
import com.plattysoft.leonids.ParticleField

/**
 * Runs from b on the star animation. It bursts 40 star particles over the star view. For the last
 * star only, it shows the cup, counts a success and may build the review dialog. It does nothing
 * when the view is null or the fragment has no baseActivity.
 */
class StarBurstStartListener(val trigger: ShowStarConsumer<*>) : androidx.core.view.ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View?) {
        if (view != null) {
            val fragment = trigger.fragment
            val activity = fragment.baseActivity
            if (activity != null) {
                val starView = trigger.starView
                // The 40 here is also the cap of the firing loop below.
                val pSystem = d.o.a.e(activity, 40, R.drawable.ic_img_star_boom, 300L)

                pSystem.l.add(d.o.a.f.d_2(0.7f, 1.3f))
                with(pSystem.n) {
                    // Both bounds scale with pSystem.n: with n = 3.0 they are 0.3 and 0.75.
                    pSystem.l.add(d.o.a.f.e(0.1F * this, this * 0.25F, 0, 360))
                }
                pSystem.l.add(d.o.a.f.a(0.0001F, 0.0001F, 90, 90))
                pSystem.l.add(d.o.a.f.c(90F, 180F))

                // Alpha falls from 255 to 0 over the last 200 ms of pSystem.g; with g = 1000 that
                // runs from 800 to 1000.
                val fadOut by lazy { d.o.a.g.a((255), 0, pSystem.g - 200L, pSystem.g, AccelerateInterpolator()) }
                val enterInterpolator by lazy { LinearInterpolator() }

                pSystem.k.add(fadOut)

                // Place the emitter over the star view, relative to the particle parent
                val location = IntArray(2)
                starView.getLocationInWindow(location)
                // On each axis p equals q (and r equals s) for a single point; only the last
                // branch spans the star's whole width or height.
                if (pSystem.e(Gravity.CENTER, Gravity.LEFT)) {
                    pSystem.p = location[0] - pSystem.o[0]
                    pSystem.q = pSystem.p
                } else if (pSystem.e(Gravity.CENTER, Gravity.RIGHT)) {
                    pSystem.p = starView.width + location[0] - pSystem.o[0]
                    pSystem.q = pSystem.p
                } else if (pSystem.e(Gravity.CENTER, Gravity.CENTER_HORIZONTAL)) {
                    // Example: star at x = 100, width 48, o[0] = 20 gives p = q = 24 + 100 - 20 =
                    // 104.
                    pSystem.p = starView.width / 2 + location[0] - pSystem.o[0]
                    pSystem.q = pSystem.p
                } else {
                    pSystem.p = location[0] - pSystem.o[0]
                    pSystem.q = starView.width + location[0] - pSystem.o[0]
                }
                if (pSystem.e(Gravity.CENTER, Gravity.TOP)) {
                    pSystem.r = location[1] - pSystem.o[1]
                    pSystem.s = pSystem.r
                } else if (pSystem.e(Gravity.CENTER, Gravity.BOTTOM)) {
                    pSystem.r = starView.height + location[1] - pSystem.o[1]
                    pSystem.s = pSystem.r
                } else if (pSystem.e(Gravity.CENTER, Gravity.CENTER_VERTICAL)) {
                    pSystem.r = starView.height / 2 + location[1] - pSystem.o[1]
                    pSystem.s = pSystem.r
                } else {
                    pSystem.r = location[1] - pSystem.o[1]
                    pSystem.s = starView.height + location[1] - pSystem.o[1]
                }

                // Fire all particles at once
                pSystem.i = 0
                pSystem.j = pSystem.g
                var i = 0
                // Calls c(0L) at most 40 times and never more than pSystem.b times.
                while (i < 40 && i < pSystem.b) {
                    pSystem.c(0L)
                    i++
                }
                val field = ParticleField(pSystem.a.context)
                pSystem.d_4 = field
                pSystem.a.addView(field)
                pSystem.d_4.a = pSystem.f
                val duration = pSystem.g
                // The value runs from 0 to g over g ms with a linear interpolator, so each
                // update's value tracks the elapsed milliseconds.
                pSystem.m = ValueAnimator.ofInt(0, duration.toInt())
                pSystem.m.duration = duration
                pSystem.m.addUpdateListener(d.o.a.c(pSystem))
                pSystem.m.addListener(d.o.a.d_2(pSystem))
                pSystem.m.interpolator = enterInterpolator
                pSystem.m.start()

                // Only the last star, index starCount - 1, reaches this part; view!! throws if the
                // fragment's view is already gone.
                if (trigger.index == fragment.starCount - 1) {
                    val cupStar = fragment.view!!.findViewById<ImageView>(com.ralnedex.lingoskill.R.id.iv_cup_star)
                    cupStar.visibility = View.VISIBLE
                    // -1 and 2 equal the values of ValueAnimator.INFINITE and REVERSE.
                    PulseAnimation()
                        .with(cupStar)
                        .setScaleX(1f)
                        .setScaleY(1f)
                        .setDuration(800)
                        .setRepeatCount(-1)
                        .setRepeatMode(2)
                        .start()
                    fragment.view!!.findViewById<LottieAnimationView>(com.ralnedex.lingoskill.R.id.finish_amin).playAnimation()

                    val appCompatActivity = fragment.requireActivity() as androidx.appcompat.app.AppCompatActivity
                    // The count is raised and saved before the check, so the first success counts
                    // as 1 and a prompt can first come at 2.
                    LingoSkillApplication.settings().currentSuccessCount++
                    LingoSkillApplication.settings().updateEntry("currentSuccessCount")

                    // Ask for a review on every second success while prompts remain
                    if (LingoSkillApplication.settings().currentSuccessCount >= 2
                        && LingoSkillApplication.settings().currentSuccessCount % 2 == 0
                        && !LingoSkillApplication.settings().neverPromptUserReview
                        && LingoSkillApplication.settings().promptUserReviewCount > 0
                    ) {
                        // The remaining count is lowered and saved before the dialog is built, so
                        // a prompt counts even if it is ignored; at 0 no more prompts come.
                        LingoSkillApplication.settings().promptUserReviewCount--
                        LingoSkillApplication.settings().updateEntry("promptUserReviewCount")

                        val reviewContent = LayoutInflater.from(appCompatActivity).inflate(R.layout.layout_prompt_review, null, false)
                        val yesRate = reviewContent.findViewById<Button>(R.id.review_agree)
                        val kefuTv = reviewContent.findViewById<TextView>(R.id.review_cancel)

                        val builder = d.b.a.g.a(appCompatActivity)
                        builder.c(reviewContent, false)
                        val dialog = builder.h()

                        // A transparent window background lets the inflated layout supply its own.
                        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                        yesRate.setOnClickListener(RateClickListener(dialog, appCompatActivity))
                        kefuTv.setOnClickListener(KefuClickListener(null, appCompatActivity))
                    }
                }
            }
        }
    }
}
