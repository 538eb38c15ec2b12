/*
 * Adapts a Kotlin lambda to an RxJava Consumer, and the lambda's return value is discarded.
 */
package app.ui.callback

class FunctionConsumer4(private val action: (Any) -> Any) : io.reactivex.functions.Consumer<Any>{
    override fun accept(any: Any) {
        action.invoke(any)
    }

}
