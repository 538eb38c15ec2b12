package app.torrenex.index.presenter

import d2.a.a0.f

internal
/**
 * Adapts a plain Kotlin function to f, passing every throwable on unchanged.
 */
class ErrorHandlerConsumer(private val handler: (Throwable) -> Unit) : f<Throwable> {
    override fun accept(e: Throwable) {
        handler(e)
    }
}
