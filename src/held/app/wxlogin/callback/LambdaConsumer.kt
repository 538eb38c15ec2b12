package app.wxlogin.callback

import d2.a.a0.f

/**
 * Adapts a Kotlin function to f. accept passes each value straight to function.
 */
class LambdaConsumer<T> (val function: (T) -> Unit) : f<T> {
    override fun accept(t: T) = function(t)
}
