package app.learn.sentence

import io.reactivex.functions.Consumer

/**
 * Rx error callback that prints the stack trace and does not rethrow, so errors go no further.
 */
object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
