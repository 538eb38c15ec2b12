/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding the function's result.
 */
package app.speak.podload

import io.reactivex.functions.Consumer

class FunctionConsumer(val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(p0: Any?) {
        function(p0)
    }
}
