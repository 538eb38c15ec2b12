/*
 * Wraps a Kotlin function as an RxJava Consumer, calling it and discarding its return value.
 */
package app.learn.rx

import io.reactivex.functions.Consumer

class FunctionConsumer(@JvmField val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(any: Any?) {
        function.invoke(any)
    }
}
