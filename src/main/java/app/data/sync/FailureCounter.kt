package app.data.sync

import io.reactivex.functions.Consumer

/**
 * Receives a Throwable and advances completedCount, without calling onTaskDone.
 */
class FailureCounter(private val counter: ContentUpdater) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val it = t as Throwable?
        counter.completedCount = counter.completedCount + 1
    }
}
