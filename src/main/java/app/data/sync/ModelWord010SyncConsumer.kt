/*
 * Replaces all stored Model_Word_010 rows with a downloaded list. It then raises completedCount on
 * the shared ContentUpdater and calls onTaskDone.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.Model_Word_010
import com.ralnedex.lingoskill.`object`.Model_Word_010Dao

class ModelWord010SyncConsumer(
    private val state: ContentUpdater,
    private val modelWord010Dao: Model_Word_010Dao
) : io.reactivex.functions.Consumer<Any> {

    override fun accept(o: Any) {
        val list = o as List<Model_Word_010>
        modelWord010Dao.deleteAll()
        modelWord010Dao.insertOrReplaceInTx(list)
        state.completedCount++
        state.onTaskDone()
    }
}
