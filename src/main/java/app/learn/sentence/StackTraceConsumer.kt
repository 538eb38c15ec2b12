/*
 * Error consumer that casts its argument to Throwable and prints the stack trace.
 */
package app.learn.sentence

import io.reactivex.functions.Consumer

internal object StackTraceConsumer : Consumer<Any> {

    override fun accept(throwable: Any) {
        (throwable as Throwable).printStackTrace()
    }
}
