/*
 * Error handler function that prints any given throwable's stack trace.
 */
package com.ralnedex.lingoskill.ui.learn

object PrintStackTraceFunction : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
