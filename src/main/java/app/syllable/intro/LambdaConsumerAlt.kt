/*
 * Adapts a Throwable-receiver lambda to RxJava's Consumer and calls it once per error.
 */
package app.syllable.intro

import io.reactivex.functions.Consumer

class LambdaConsumerAlt(
        private val function: Throwable.() -> Unit
) : Consumer<Throwable> {

    override fun accept(t: Throwable) = function(t)
}
