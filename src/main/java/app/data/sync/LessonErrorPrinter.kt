package app.data.sync

/**
 * Only prints the stack trace; no task is counted as finished here.
 */
object LessonErrorPrinter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
