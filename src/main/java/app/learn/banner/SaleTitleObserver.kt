/*
 * Updates the sale title banner from each billing config. A non-empty saleTitleJsonUrl loads that
 * animation, which plays once loaded. saleTitleGoRule then decides whether the tap handler gets
 * code 0 or 1.
 */
package app.learn.banner

import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import unnamed.BannerBillingClickListener

class SaleTitleObserver<T>(@JvmField val animationView: LottieAnimationView) : androidx.lifecycle.Observer<BillingPageConfig> {
    override fun onChanged(homeBanner: BillingPageConfig) {
        if (homeBanner.saleTitleJsonUrl.isNotEmpty()) {
            animationView.setAnimationFromUrl(homeBanner.saleTitleJsonUrl)
            val listener = SaleTitleAnimationListener(this)
            // Run the listener at once if a composition is already loaded, then register it
            animationView.addLottieOnCompositionLoadedListener(listener)
        }
        // The click listener is replaced on every change, even when the URL is empty.
        if (homeBanner.saleTitleGoRule) {
            animationView.setOnClickListener(BannerBillingClickListener(0, this))
        } else {
            animationView.setOnClickListener(BannerBillingClickListener(1, this))
        }
    }
}
