/*
 * Prints the stack trace of each Throwable it is given.
 */
package app.data.sync

object CrashTracePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
