/*
 * Adapts a Kotlin Boolean callback to an RxJava Consumer; a null value throws
 * NullPointerException.
 */
package app.review.callbacks

import io.reactivex.functions.Consumer

class ConsumerWrapper(val action: Function1<Boolean, Unit>) : Consumer<Boolean?> {
    override fun accept(t: Boolean?) {
        action(t!!)
    }
}
