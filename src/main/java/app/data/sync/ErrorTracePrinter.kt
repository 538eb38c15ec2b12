/*
 * Callable as a function; prints a received Throwable's stack trace to standard error.
 */
package app.data.sync

object ErrorTracePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
