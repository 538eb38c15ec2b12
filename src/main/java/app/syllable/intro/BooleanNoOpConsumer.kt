/*
 * Accepts each Boolean and discards it, for subscriptions that need a Consumer.
 */
package app.syllable.intro

import io.reactivex.functions.Consumer

object BooleanNoOpConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {}
}
