/*
 * Adapts a Kotlin function to an Rx Consumer, passing each item straight through.
 */
package app.learn.presenter

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: Function1<Any?, Unit?>): Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t);
    }
}
