/*
 * Stateless callable that always yields false, as used with Observable.fromCallable.
 */
package app.network.deer

import java.util.concurrent.Callable

object FalseCallable : Callable<Boolean> {

    override fun call(): Boolean {
        return false
    }
}
