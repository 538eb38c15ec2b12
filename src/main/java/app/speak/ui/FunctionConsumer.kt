/*
 * Wraps a Kotlin error function as an RxJava Throwable Consumer.
 */
package app.speak.ui

import io.reactivex.functions.Consumer

class FunctionConsumer(val function: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        function.invoke(t)
    }
}
