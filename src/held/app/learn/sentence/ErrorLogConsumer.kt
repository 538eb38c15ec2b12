package app.learn.sentence

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {
	/**
	 * Any argument that is not a Throwable makes this cast throw.
	 */
	override fun accept(t: Any) {
		(t as Throwable).printStackTrace()
	}
}
