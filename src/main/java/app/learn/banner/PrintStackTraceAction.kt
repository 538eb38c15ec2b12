/*
 * Function object that prints a received Throwable's stack trace, nothing more.
 */
package app.learn.banner

object PrintStackTraceAction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
