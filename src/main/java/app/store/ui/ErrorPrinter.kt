/*
 * Prints the stack trace of any Throwable it is given, for use wherever a (Throwable) -> Unit
 * error handler is expected.
 */
package app.store.ui

object ErrorPrinter: (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        throwable.printStackTrace()

    }
}
