/*
 * Does the same as ErrorLogger: it prints each error's stack trace.
 */
package app.learn.sentence

val ErrorPrinter = io.reactivex.functions.Consumer<Throwable> {
    it.printStackTrace()
}
