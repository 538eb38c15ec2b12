/*
 * Wraps a Kotlin function as an RxJava Consumer and discards its result.
 */
package app.review.anim

import io.reactivex.functions.Consumer

class ConsumerAdapter<T>(val function: Function1<T, Any?>) :
            Consumer<T> {
            override fun accept(value: T) {
                function(value)
            }
    }
