package app.speak.ui

import d2.a.a0.f

/**
 * Forwards every Throwable passed to accept to the wrapped function.
 */
class FunctionConsumer(val function: (Throwable) -> Unit) : f<Throwable> {
    override fun accept(t: Throwable) {
        function.invoke(t)
    }
}
