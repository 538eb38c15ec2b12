/*
 * Error callback for the cup entry timers, which prints the throwable's stack trace.
 */
package app.learn.presenter

object CupErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
