/*
 * On each BillingPageConfig change, rebinds the click listener with the new config and, when a URL
 * is given, loads the Lottie animation from it.
 */
package app.learn.banner

import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import androidx.lifecycle.Observer

class SummerBenefitsBinder<T>(val animationView: LottieAnimationView) : Observer<BillingPageConfig> {
    override fun onChanged(s: BillingPageConfig) {
        val config = s
        animationView.setOnClickListener(SummerBenefitsClickListener(this, config))
        // An empty URL still replaces the click listener but leaves the current animation
        // untouched.
        if (config.summerBenefitsJsonUrl.isNotEmpty()) {
            animationView.setAnimationFromUrl(config.summerBenefitsJsonUrl)
            animationView.addLottieOnCompositionLoadedListener(SummerBenefitsLottieListener(this))
        }
    }
}
