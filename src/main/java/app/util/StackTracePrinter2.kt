/*
 * A single function object that prints a Throwable's stack trace; the share subscriptions use it
 * as their error handler.
 */
package app.util

object StackTracePrinter2 : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
