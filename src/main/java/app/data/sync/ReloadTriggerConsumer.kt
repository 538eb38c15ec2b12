/*
 * Counts one finished task on the owning updater, then notifies it so it sees the new count.
 */
package app.data.sync

import io.reactivex.functions.Consumer

class ReloadTriggerConsumer(private val owner: ContentUpdater): Consumer<Unit?> {
    override fun accept(unused: Unit?) {
        owner.completedCount++
        owner.onTaskDone()
    }
}
