/*
 * Prints the stack trace of each error that Rx passes to it.
 */
package app.learn.sentence

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {
	override fun accept(t: Any) {
		(t as Throwable).printStackTrace()
	}
}
