/*
 * Replaces all stored Model_Sentence_020 rows with a downloaded list. It then raises the shared
 * ContentUpdater's completedCount and calls onTaskDone.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.learn.Model_Sentence_020
import com.ralnedex.lingoskill.`object`.Model_Sentence_020Dao

class ModelSentence020SyncConsumer(
    private val state: ContentUpdater,
    private val modelSentence020Dao: Model_Sentence_020Dao
) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(o: Any?) {
        val list = o as List<Model_Sentence_020>
        modelSentence020Dao.deleteAll()
        modelSentence020Dao.insertOrReplaceInTx(list)
        state.completedCount++
        state.onTaskDone()
    }
}
