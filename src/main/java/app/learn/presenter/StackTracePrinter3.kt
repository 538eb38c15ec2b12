/*
 * A function that prints a throwable's stack trace, usable as an error callback.
 */
package app.learn.presenter

object StackTracePrinter3 : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }

}
