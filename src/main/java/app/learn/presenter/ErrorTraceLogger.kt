/*
 * Error callback that prints any throwable's stack trace and does nothing else.
 */
package app.learn.presenter

object ErrorTraceLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
