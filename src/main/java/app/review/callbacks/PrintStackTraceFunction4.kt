/*
 * Error callback that prints the stack trace of each throwable passed to it.
 */
package app.review.callbacks

object PrintStackTraceFunction4: (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
