/*
 * Function object that prints each received Throwable's stack trace to standard error.
 */
package app.syllable.intro

object StackTracePrinter2 : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
