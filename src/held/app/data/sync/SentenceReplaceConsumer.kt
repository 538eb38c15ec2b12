package app.data.sync

import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.SentenceDao

import io.reactivex.functions.Consumer

class SentenceReplaceConsumer(private val owner: ContentUpdater, private val sentenceDao: SentenceDao): Consumer<List<Sentence>> {
    override fun accept(data: List<Sentence>) {
        sentenceDao.apply {
            deleteAll()
            insertOrReplaceInTx(data)
            // The task counts as done only after the insert; a throwing insert leaves the count
            // unchanged.
            owner.completedCount++
            owner.onTaskDone()
        }
    }
}
