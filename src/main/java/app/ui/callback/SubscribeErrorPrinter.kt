/*
 * Rx error handler, used by ResetProgressClickListener, that only prints the stack trace.
 */
package app.ui.callback

object SubscribeErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
