/*
 * Wraps a function as an RxJava Consumer, ignoring its return value.
 */
package app.speak.trylist

import io.reactivex.functions.Consumer

 class LambdaConsumer(val function:(Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }

}
