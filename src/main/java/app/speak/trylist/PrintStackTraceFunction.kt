/*
 * Shared function object that prints the stack trace of any throwable passed in.
 */
package app.speak.trylist

 object PrintStackTraceFunction : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
