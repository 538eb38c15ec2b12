/*
 * Passes each value to the wrapped function and discards whatever it returns.
 */
package app.review.finish

import io.reactivex.functions.Consumer

class ActionConsumer<T>(func: (t: T) -> Any?) : Consumer<T> {
    private val function: ((t: T) -> Any?) = func
    override fun accept(t: T) {
        function.invoke(t)
    }
}
