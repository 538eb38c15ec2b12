/*
 * Wraps a Kotlin function as an RxJava Consumer, so accept forwards every value to that function
 * unchanged.
 */
package app.wxlogin.callback

import io.reactivex.functions.Consumer

class LambdaConsumer<T> (val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
