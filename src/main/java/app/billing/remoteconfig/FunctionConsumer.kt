/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each accepted value to it.
 */
package app.billing.remoteconfig

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
	override fun accept(t: T) {
		function(t)
	}
}
