/*
 * Lets a Kotlin lambda serve as an RxJava error Consumer in subscribe.
 */
package app.ui.callback

import io.reactivex.functions.Consumer

/** RxJava consumer adapter. */
class FunctionConsumer32(private val function: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) = function(t)
}
