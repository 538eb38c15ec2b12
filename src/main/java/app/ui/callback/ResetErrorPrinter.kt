/*
 * Rx error handler, used by ResetProgressDialogListener2, that only prints the stack trace.
 */
package app.ui.callback

object ResetErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
