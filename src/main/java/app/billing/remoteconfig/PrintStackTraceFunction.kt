/*
 * Error handler that prints any throwable's stack trace and does nothing else.
 */
package app.billing.remoteconfig

object PrintStackTraceFunction : (Throwable) -> Unit {

	override fun invoke(p1: Throwable) {
		p1.printStackTrace()
	}
}
