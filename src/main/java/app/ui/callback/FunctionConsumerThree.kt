/*
 * Adapts a Kotlin function to an RxJava Consumer of errors, calling it with each throwable.
 */
package app.ui.callback

import io.reactivex.functions.Consumer

class FunctionConsumerThree(private val function: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        function(it)
    }
}
