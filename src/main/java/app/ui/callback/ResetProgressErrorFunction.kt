/*
 * Error handler for the progress-reset request that prints the throwable's stack trace; INSTANCE
 * is one shared instance.
 */
package app.ui.callback

class ResetProgressErrorFunction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }

    companion object {
        @JvmField
        val INSTANCE = ResetProgressErrorFunction()
    }
}
