package app.learn.banner

import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.`object`.BillingPageConfig

class NewUserObserver<T>(val animationView: LottieAnimationView) : androidx.lifecycle.Observer<BillingPageConfig> {
    override fun onChanged(homeBanner: BillingPageConfig) {
        // No click is set here; the adapter sets it. An empty newUserJsonUrl keeps the asset
        // animation.
        if (homeBanner.newUserJsonUrl.isNotEmpty()) {
            animationView.setAnimationFromUrl(homeBanner.newUserJsonUrl)
            val listener = NewUserAnimationListener(this)
            // Run the listener at once if a composition is already loaded, then register it
            animationView.addLottieOnCompositionLoadedListener(listener)
        }
    }
}
