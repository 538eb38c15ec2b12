package app.billing

/**
 * Error handler that prints each Throwable's stack trace; each use needs its own instance.
 */
class StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
