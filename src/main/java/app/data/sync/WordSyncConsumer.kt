/*
 * Replaces all stored words with a downloaded list. It then raises completedCount on
 * ContentUpdater and calls onTaskDone.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao

class WordSyncConsumer(
    private val state: ContentUpdater,
    private val wordDao: WordDao
) : io.reactivex.functions.Consumer<Any> {

    override fun accept(o: Any) {
        val list = o as List<Word>
        wordDao.deleteAll()
        wordDao.insertOrReplaceInTx(list)
        state.completedCount++
        state.onTaskDone()
    }
}
