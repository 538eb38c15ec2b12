package app.learn.presenter

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Singleton Throwable.printStackTrace reference, for use as a one-argument error handler.
 */
object StackTracePrinterB : FunctionReferenceImpl(1, Throwable::class.java, "printStackTrace", "printStackTrace()V", 0), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
