package app.learn.banner

/**
 * Calls i() on the owner's view whenever a composition is delivered.
 */
class SummerBenefitsAnimationListener(val owner: SummerBenefitsObserver<*>) : d.c.a.p {
    override fun a(lottieComposition: d.c.a.f) {
        owner.animationView.i()
    }
}
