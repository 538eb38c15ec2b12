package app.wxlogin.callback

import d2.a.a0.f

/**
 * Same as LambdaConsumer: each accepted value is passed to function.
 */
class ActionConsumer<T>(val function: (T) -> Unit): f<T> {
    override fun accept(t: T) = function(t)
}
