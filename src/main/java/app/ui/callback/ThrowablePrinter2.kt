/*
 * Prints each Throwable's stack trace when it is invoked as a function.
 */
package app.ui.callback

object ThrowablePrinter2 : (Throwable) -> Unit {
      override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
      }
}
