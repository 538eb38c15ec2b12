/*
 * Error handler that prints a throwable's stack trace.
 */
package app.billing.remoteconfig

object PrintStackTraceAction : ((Throwable) -> Unit) {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
