/*
 * Replaces every Model_Sentence_030 row with the downloaded list, then records one finished task
 * on the updater.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.Model_Sentence_030
import com.ralnedex.lingoskill.`object`.Model_Sentence_030Dao
import io.reactivex.functions.Consumer

class SentenceModelSaver<T>(val updater: ContentUpdater,
                            val dao: Model_Sentence_030Dao)
  : Consumer<Any?> {

  override fun accept(data: Any?) {
    @Suppress("UNCHECKED_CAST")
    val list = data as List<Model_Sentence_030>
    // Deleting first drops any rows that the new download no longer contains.
    dao.deleteAll()
    dao.insertOrReplaceInTx(list)

    ++updater.completedCount
    updater.onTaskDone()
  }
}
