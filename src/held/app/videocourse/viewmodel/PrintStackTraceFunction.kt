package app.videocourse.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A single shared (Throwable) -> Unit instance that prints the throwable's stack trace.
 */
object PrintStackTraceFunction : FunctionReferenceImpl(1, Throwable::class.java, "printStackTrace", "printStackTrace()V", 0), (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
