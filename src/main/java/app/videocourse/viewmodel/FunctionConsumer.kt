/*
 * Rx Consumer that passes each received Throwable to the wrapped function.
 */
package app.videocourse.viewmodel

import io.reactivex.functions.Consumer

class FunctionConsumer(val function: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(o: Throwable) {
        function.invoke(o)
    }

}
