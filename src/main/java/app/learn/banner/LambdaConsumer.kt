/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each value, null included, straight
 * through.
 */
package app.learn.banner

import io.reactivex.functions.Consumer

class LambdaConsumer(val function: (Any?) -> Unit): Consumer<Any?>{
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
