/*
 * Wraps a function as an RxJava Consumer and ignores its return value.
 */
package app.billing

import io.reactivex.functions.Consumer

class FunctionConsumer(private val callback: (Any?) -> Any?) : Consumer<Any> {

    override fun accept(t: Any?) {
        this.callback(t)
    }
}
