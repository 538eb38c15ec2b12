/*
 * Wraps a Kotlin lambda as an RxJava Consumer; its return value is discarded.
 */
package app.util

import io.reactivex.functions.Consumer

internal class FunctionConsumer2<T>(private val function: (T) -> Any) : Consumer<T> {

    override fun accept(value: T) {
        function.invoke(value)
    }

}
