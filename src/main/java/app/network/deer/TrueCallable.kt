/*
 * A Callable that returns true on every call.
 */
package app.network.deer

import java.util.concurrent.Callable

object TrueCallable : Callable<Any> {
    override fun call(): Any {
        return true
    }
}
