/*
 * Prints the stack trace of each Throwable it is invoked with.
 */
package app.ui.callback

object PrintStackTraceFunction2 : (Throwable) -> Unit {
      override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
      }
}
