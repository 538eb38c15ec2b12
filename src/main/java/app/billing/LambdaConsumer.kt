package app.billing

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx consumer.
class LambdaConsumer<T>(val function: (T) -> Unit) : Consumer<T> {
    /**
     * Passes each item to function unchanged. Anything function throws goes to the caller.
     */
    override fun accept(t: T) {
        function(t)
    }
}
