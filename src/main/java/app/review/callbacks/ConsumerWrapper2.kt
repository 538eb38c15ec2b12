/*
 * Adapts a Kotlin Long callback to an RxJava Consumer; a null value throws NullPointerException.
 */
package app.review.callbacks

import io.reactivex.functions.Consumer

class ConsumerWrapper2(val action: Function1<Long, Unit>) : Consumer<Long?> {
    override fun accept(t: Long?) {
        action(t!!)
    }
}
