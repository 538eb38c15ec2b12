/*
 * Error callback that prints the throwable; ReviewFinishPresenter passes it to subscribe.
 */
package app.review.finish

object PrintStackTraceFunction : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
