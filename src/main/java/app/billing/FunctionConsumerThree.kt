/*
 * Adapts a Kotlin function to an RxJava Consumer and discards its result.
 */
package app.billing

import io.reactivex.functions.Consumer

class FunctionConsumerThree(val function: (Any) -> Any) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }

}
