/*
 * Error handler that prints each throwable's stack trace; INSTANCE is one shared instance.
 */
package app.ui.callback

class ClearCacheErrorFunction : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }

    companion object {
        @JvmField
        val INSTANCE = ClearCacheErrorFunction()
    }
}
