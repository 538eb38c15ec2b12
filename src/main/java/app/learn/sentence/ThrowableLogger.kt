/*
 * RxJava error consumer that prints each received Throwable's stack trace.
 */
package app.learn.sentence

import io.reactivex.functions.Consumer

object ThrowableLogger : Consumer<Throwable> {
    override fun accept(obj: Throwable) {
        obj.printStackTrace()
    }
}
