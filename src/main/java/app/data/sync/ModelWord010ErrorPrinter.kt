package app.data.sync

/**
 * Prints the stack trace of any throwable it is given.
 */
object ModelWord010ErrorPrinter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
