/*
 * A function object that prints the stack trace of the Throwable it receives, for use as an error
 * handler.
 */
package app.billing

object PrintStackTraceFunction : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
