/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each value through and discarding the
 * function's result.
 */
package app.review.callbacks

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(val function: (T) -> Any): Consumer<T> {

    override fun accept(p1: T) {
        function(p1)
    }
}
