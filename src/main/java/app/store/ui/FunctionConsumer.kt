/*
 * Adapts a Kotlin function to an RxJava Consumer by handing each accepted value, null included,
 * straight to f.
 */
package app.store.ui

class FunctionConsumer(private val f: (Any?) -> Unit): io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any?) {
        f(t)
    }
}
