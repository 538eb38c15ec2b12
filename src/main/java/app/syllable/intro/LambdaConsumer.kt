/*
 * Forwards each Throwable to the wrapped lambda, which runs with it as receiver.
 */
package app.syllable.intro

import io.reactivex.functions.Consumer

class LambdaConsumer(
        private val function: Throwable.() -> Unit
) : Consumer<Throwable> {

    override fun accept(t: Throwable) = function(t)
}
