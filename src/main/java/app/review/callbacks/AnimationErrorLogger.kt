/*
 * Error callback that prints the stack trace of each throwable passed to it.
 */
package app.review.callbacks

object AnimationErrorLogger: (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
