/*
 * Rx Consumer that forwards each Throwable to the wrapped function.
 */
package app.videocourse.ui

import io.reactivex.functions.Consumer

class ActionConsumer(private val function: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(o: Throwable) {
        function.invoke(o)
    }
}
