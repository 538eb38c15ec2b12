/*
 * Replaces all stored Model_Sentence_010 rows with a downloaded list. It then raises the shared
 * ContentUpdater's completedCount and calls onTaskDone.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.Model_Sentence_010
import com.ralnedex.lingoskill.`object`.Model_Sentence_010Dao

class ModelSentence010SyncConsumer(
    private val state: ContentUpdater,
    private val modelSentence010Dao: Model_Sentence_010Dao
) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(o: Any?) {
        val list = o as List<Model_Sentence_010>
        modelSentence010Dao.deleteAll()
        modelSentence010Dao.insertOrReplaceInTx(list)
        state.completedCount++
        state.onTaskDone()
    }
}
