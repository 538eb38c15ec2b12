package app.store.ui

/**
 * Passes every value straight to f, null included.
 */
class FunctionConsumer(private val f: (Any?) -> Unit): d2.a.a0.f<Any> {
    override fun accept(t: Any?) {
        f(t)
    }
}
