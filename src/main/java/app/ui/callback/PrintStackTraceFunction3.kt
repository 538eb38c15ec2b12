/*
 * Reusable error callback that only prints the throwable's stack trace.
 */
package app.ui.callback

object PrintStackTraceFunction3: ((Throwable) -> Unit) {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
