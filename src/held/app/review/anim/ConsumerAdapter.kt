package app.review.anim

import d2.a.a0.f

/**
 * Wraps a Kotlin function as an f. Whatever the function returns is discarded.
 */
class ConsumerAdapter<T>(val function: Function1<T, Any?>) :
            f<T> {
            override fun accept(value: T) {
                function(value)
            }
    }
