/*
 * Invoked with a Throwable, it prints that Throwable's stack trace and returns.
 */
package app.data.sync

object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
