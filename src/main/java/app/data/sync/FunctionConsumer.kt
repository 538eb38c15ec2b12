/*
 * Wraps a Kotlin function as an Rx Consumer and discards whatever it returns.
 */
package app.data.sync

import io.reactivex.functions.Consumer

class FunctionConsumer<E>(
    private val function: (E) -> Any
) : Consumer<E> {
    override fun accept(t: E) { function(t) }
}
