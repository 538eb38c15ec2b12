package app.learn.sentence

/**
 * Prints the error's stack trace and does nothing more with it.
 */
val ErrorLogger = d2.a.a0.f<Throwable> {
    it.printStackTrace()
}
