/*
 * Error handler that prints each received throwable's stack trace.
 */
package app.speak.ui

val PrintStackTraceFunction: (Throwable) -> Unit = { throwable -> throwable.printStackTrace() }
