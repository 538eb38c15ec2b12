/*
 * Adapts a plain Kotlin function on Throwable into an RxJava error Consumer by calling it
 * unchanged.
 */
package app.torrenex.index.presenter

import io.reactivex.functions.Consumer

internal
class ErrorHandlerConsumer(private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        handler(e)
    }
}
