/*
 * Adapts a Kotlin nullable Boolean callback to an RxJava Consumer, passing null straight through
 * to the action.
 */
package app.review.callbacks

import io.reactivex.functions.Consumer

class ConsumerWrapper3(val action: Function1<Boolean?, Unit>) : Consumer<Boolean?> {
    override fun accept(t: Boolean?) {
        action(t)
    }
}
