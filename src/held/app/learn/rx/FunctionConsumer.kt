package app.learn.rx

import d2.a.a0.f

/**
 * Adapts a Kotlin function to the consumer interface f. The function's return value is discarded.
 */
class FunctionConsumer(@JvmField val function: (Any?) -> Any?) : f<Any?> {
    override fun accept(any: Any?) {
        function.invoke(any)
    }
}
