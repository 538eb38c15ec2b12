/*
 * Reports a Throwable by printing its stack trace, and returns nothing.
 */
package app.data.sync

object ExceptionTracePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
