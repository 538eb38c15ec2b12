package app.billing

import d2.a.a0.f

// Adapts a Kotlin function to an Rx consumer.
class LambdaConsumer<T>(val function: (T) -> Unit) : f<T> {
    /**
     * Passes each item to function unchanged. Anything function throws goes to the caller.
     */
    override fun accept(t: T) {
        function(t)
    }
}
