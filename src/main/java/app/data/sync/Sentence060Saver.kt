/*
 * Writes a Model_Sentence_060 list over the table's contents and then tells the ContentUpdater
 * that one more task is finished.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.Model_Sentence_060
import com.ralnedex.lingoskill.`object`.Model_Sentence_060Dao
import io.reactivex.functions.Consumer

class Sentence060Saver(private val counter: ContentUpdater, private val dao: Model_Sentence_060Dao) :
        Consumer<Any?> {
    override fun accept(t: Any?) {
        val list = t as List<Model_Sentence_060>?
        dao.deleteAll()
        // After deleteAll the table holds exactly the entries of this list, so an empty list
        // leaves it empty.
        dao.insertOrReplaceInTx(list)
        ++counter.completedCount
        counter.onTaskDone()
    }
}
