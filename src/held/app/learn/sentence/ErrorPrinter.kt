package app.learn.sentence

/**
 * Prints the error's stack trace; the subscription takes no other action.
 */
val ErrorPrinter = d2.a.a0.f<Throwable> {
    it.printStackTrace()
}
