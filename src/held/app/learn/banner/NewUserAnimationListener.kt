package app.learn.banner

/**
 * Calls i() on the owner's view whenever a composition is delivered.
 */
class NewUserAnimationListener(val owner: NewUserObserver<*>) : d.c.a.p {
    override fun a(lottieComposition: d.c.a.f) {
        owner.animationView.i()
    }
}
