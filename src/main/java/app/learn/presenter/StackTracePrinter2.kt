/*
 * Function object that prints a throwable's stack trace and returns nothing.
 */
package app.learn.presenter

object StackTracePrinter2 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
