/*
 * Adapts a Kotlin function on Throwable into an RxJava Consumer by forwarding each error to it.
 */
package app.util

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        function.invoke(t)
    }
}
