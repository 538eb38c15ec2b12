/*
 * Error handler that only prints the throwable's stack trace.
 */
package app.review.anim

val printStackTraceFunction: (Throwable) -> Unit =
    Throwable::printStackTrace
