/*
 * On each billing config, gives the animation a MiSummerBenefitsClickListener holding that config.
 * When summerBenefitsJsonUrl is non-empty, it also loads that animation to play once ready.
 */
package app.learn.banner

import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.`object`.BillingPageConfig

class SummerBenefitsObserver<T>(val animationView: LottieAnimationView) : androidx.lifecycle.Observer<BillingPageConfig> {
    override fun onChanged(homeBanner: BillingPageConfig) {
        // The listener is set before the URL check, so taps use the latest config even when no
        // animation URL is given.
        animationView.setOnClickListener(

                MiSummerBenefitsClickListener(this, homeBanner))
        if (homeBanner.summerBenefitsJsonUrl.isNotEmpty()) {
            animationView.setAnimationFromUrl(homeBanner.summerBenefitsJsonUrl)
            val listener = SummerBenefitsAnimationListener(this)
            // Run the listener at once if a composition is already loaded, then register it
            animationView.addLottieOnCompositionLoadedListener(listener)
        }
    }
}
