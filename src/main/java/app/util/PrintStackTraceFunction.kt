/*
 * A stateless function object that prints the stack trace of each throwable it receives.
 */
package app.util

object PrintStackTraceFunction : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
