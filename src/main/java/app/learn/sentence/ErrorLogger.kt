/*
 * An RxJava error consumer that only prints each throwable's stack trace.
 */
package app.learn.sentence

val ErrorLogger = io.reactivex.functions.Consumer<Throwable> {
    it.printStackTrace()
}
