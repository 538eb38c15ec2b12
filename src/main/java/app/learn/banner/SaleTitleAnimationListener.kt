/*
 * Starts its SaleTitleObserver's animation once the Lottie composition has loaded.
 */
package app.learn.banner

class SaleTitleAnimationListener(val owner: SaleTitleObserver<*>) : com.airbnb.lottie.LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(lottieComposition: com.airbnb.lottie.LottieComposition) {
        owner.animationView.playAnimation()
    }
}
