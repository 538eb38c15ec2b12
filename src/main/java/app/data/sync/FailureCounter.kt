package app.data.sync

import io.reactivex.functions.Consumer

/**
 * Receives a Throwable and advances completedCount, as a finished task does.
 */
class FailureCounter(private val counter: ContentUpdater) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val it = t as Throwable?
        counter.completedCount = counter.completedCount + 1
        counter.onTaskDone()
    }
}
