package app.billing

/**
 * Shared singleton error handler that prints the stack trace of each Throwable passed in.
 */
object StackTraceLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
