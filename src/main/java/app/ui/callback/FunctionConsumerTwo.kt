/*
 * Adapts a Kotlin function to an RxJava Consumer, calling it with each value.
 */
package app.ui.callback

import io.reactivex.functions.Consumer

class FunctionConsumerTwo(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(it: Any) {
        function(it)
    }
}
