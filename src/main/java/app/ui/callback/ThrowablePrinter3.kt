/*
 * Callback for a Throwable that only prints its stack trace.
 */
package app.ui.callback

object ThrowablePrinter3 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
