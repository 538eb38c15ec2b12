/*
 * Error handler function that only prints the throwable's stack trace.
 */
package app.videocourse.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

object PrintStackTraceFunction : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
