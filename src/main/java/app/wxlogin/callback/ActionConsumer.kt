/*
 * Adapts a Kotlin lambda to RxJava's Consumer by passing each accepted value straight to it.
 */
package app.wxlogin.callback

import io.reactivex.functions.Consumer

class ActionConsumer<T>(val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) = function(t)
}
