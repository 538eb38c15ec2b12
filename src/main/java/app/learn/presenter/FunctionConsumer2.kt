/*
 * Wraps a one-argument Kotlin function as an RxJava Consumer, forwarding every value unchanged.
 */
package app.learn.presenter

class FunctionConsumer2<T>(val function: Function1<T, Unit>) : io.reactivex.functions.Consumer<T> {
    override fun accept(a: T) {
        function.invoke(a)
    }
}
