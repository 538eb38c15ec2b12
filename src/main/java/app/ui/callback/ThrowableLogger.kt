/*
 * Function object that prints a throwable's stack trace and nothing else.
 */
package app.ui.callback

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) = t.printStackTrace()
}
