/*
 * A reusable (Throwable) -> Unit handler that prints each throwable's stack trace.
 */
package app.util

object StackTracePrinter: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
