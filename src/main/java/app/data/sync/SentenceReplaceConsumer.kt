/*
 * Replaces every stored sentence with a received list, then counts one finished task on the owning
 * updater and notifies it.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.SentenceDao

import io.reactivex.functions.Consumer

class SentenceReplaceConsumer(private val owner: ContentUpdater, private val sentenceDao: SentenceDao): Consumer<Any?> {
    override fun accept(data: Any?) {
        sentenceDao.apply {
            deleteAll()
            insertOrReplaceInTx(data as List<Sentence>)
            // Reached only if the cast and insert succeed, so a failed write is not counted as
            // done.
            owner.completedCount++
            owner.onTaskDone()
        }
    }
}
