/*
 * Error handler that prints the throwable's stack trace to standard error.
 */
package app.data.sync

object ThrowablePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
