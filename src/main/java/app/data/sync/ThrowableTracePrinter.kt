/*
 * A stateless function object that prints the stack trace of its Throwable argument.
 */
package app.data.sync

object ThrowableTracePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
