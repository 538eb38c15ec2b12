/*
 * Maps every Long to true, ignoring its value.
 */
package app.ui.callback

import io.reactivex.functions.Function

object TrueFunction : Function<Long, Boolean> {
    override fun apply(t: Long): Boolean {
        return true
    }
}
