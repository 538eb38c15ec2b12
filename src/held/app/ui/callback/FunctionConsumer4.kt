package app.ui.callback

/**
 * Passes each value to action and drops its result.
 */
class FunctionConsumer4(private val action: (Any) -> Any) : d2.a.a0.f<Any>{
    override fun accept(any: Any) {
        action.invoke(any)
    }

}
