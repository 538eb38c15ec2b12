/*
 * Works like PrintStackTraceFunction: it prints the given Throwable's stack trace and returns
 * Unit.
 */
package app.billing

object PrintStackTraceFunctionAlt : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
