/*
 * After a star's scale-up ends, bursts star particles out of it; for the fragment's last star it
 * also pulses the cup star, plays the finish Lottie animation, bumps the stored success count and
 * may show a review dialog. Fragment, star view and index all come from the ShowStarConsumer that
 * created the listener. Nothing runs if the ended view is null or the fragment has no
 * baseActivity.
 */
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
import com.plattysoft.leonids.ParticleSystem
import com.afollestad.materialdialogs.MaterialDialog

class StarBurstStartListener(val trigger: ShowStarConsumer<*>) : androidx.core.view.ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View?) {
        if (view != null) {
            val fragment = trigger.fragment
            val activity = fragment.baseActivity
            if (activity != null) {
                val starView = trigger.starView
                // 40 is the most particles alive at once and 300 ms is each particle's time to
                // live, so the fade below spans two thirds of that life.
                val pSystem = ParticleSystem(activity, 40, R.drawable.ic_img_star_boom, 300L)

                pSystem.setScaleRange(0.7f, 1.3f)
                // Both speed bounds are in dp per ms; ParticleSystem scales them to pixels.
                pSystem.setSpeedModuleAndAngleRange(0.1F, 0.25F, 0, 360)
                // Speeds are drawn over the full 0 to 360 degree circle, while this small
                // acceleration at 90 degrees (down in Leonids' angles) lets the burst sag as it
                // spreads.
                pSystem.setAcceleration(0.0001F, 90)
                pSystem.setRotationSpeedRange(90F, 180F)

                // Alpha falls from 255 to 0 over the last 200 ms of the particles' time to live.
                val fadOut by lazy { AccelerateInterpolator() }
                val enterInterpolator by lazy { LinearInterpolator() }

                pSystem.setFadeOut(200L, fadOut)

                // Fire all particles at once from the centre of the star view
                pSystem.oneShot(starView, 40, enterInterpolator)

                // Only the star whose index is starCount - 1 runs the finale; with starCount 3,
                // index 2 does, while indices 0 and 1 only burst.
                if (trigger.index == fragment.starCount - 1) {
                    val cupStar = fragment.view!!.findViewById<ImageView>(com.ralnedex.lingoskill.R.id.iv_cup_star)
                    cupStar.visibility = View.VISIBLE
                    // The repeat values match ValueAnimator.INFINITE (-1) and REVERSE (2), so the
                    // cup star pulses back and forth with no end.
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
                    // The count is raised and saved before the check, so the first success gives 1
                    // and no prompt, while successes 2, 4, 6 may prompt.
                    LingoSkillApplication.settings().currentSuccessCount++
                    LingoSkillApplication.settings().updateEntry("currentSuccessCount")

                    // Ask for a review on every second success while prompts remain
                    if (LingoSkillApplication.settings().currentSuccessCount >= 2
                        && LingoSkillApplication.settings().currentSuccessCount % 2 == 0
                        && !LingoSkillApplication.settings().neverPromptUserReview
                        && LingoSkillApplication.settings().promptUserReviewCount > 0
                    ) {
                        // Each prompt shown spends one from promptUserReviewCount; at 0 no more
                        // prompts appear.
                        LingoSkillApplication.settings().promptUserReviewCount--
                        LingoSkillApplication.settings().updateEntry("promptUserReviewCount")

                        // Inflated with no parent; customView's false leaves the layout unwrapped
                        // by a scroll view.
                        val reviewContent = LayoutInflater.from(appCompatActivity).inflate(R.layout.layout_prompt_review, null, false)
                        val yesRate = reviewContent.findViewById<Button>(R.id.review_agree)
                        val kefuTv = reviewContent.findViewById<TextView>(R.id.review_cancel)

                        val builder = MaterialDialog.Builder(appCompatActivity)
                        builder.customView(reviewContent, false)
                        val dialog = builder.show()

                        // A transparent window lets the custom layout's own background show.
                        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                        // RateClickListener receives the dialog, while KefuClickListener is given
                        // null in its place.
                        yesRate.setOnClickListener(RateClickListener(dialog, appCompatActivity))
                        kefuTv.setOnClickListener(KefuClickListener(null, appCompatActivity))
                    }
                }
            }
        }
    }
}
