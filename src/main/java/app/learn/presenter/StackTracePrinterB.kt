/*
 * Prints the stack trace of any throwable it is given, as a function object.
 */
package app.learn.presenter

import kotlin.jvm.internal.FunctionReferenceImpl

object StackTracePrinterB : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
