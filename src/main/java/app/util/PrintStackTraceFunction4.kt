/*
 * An error callback that only prints the throwable's stack trace and never rethrows it.
 */
package app.util

internal object PrintStackTraceFunction4 : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
