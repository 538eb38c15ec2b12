package app.data.sync

import com.ralnedex.lingoskill.`object`.Model_Sentence_QA
import com.ralnedex.lingoskill.`object`.Model_Sentence_QADao

import io.reactivex.functions.Function

class SentenceQaReplacer(
    private val dao: Model_Sentence_QADao
) : Function<List<Model_Sentence_QA>, Unit> {
    override fun apply(data: List<Model_Sentence_QA>) {
        dao.apply {
            // Deleting first drops rows absent from data; empty data leaves the table empty.
            deleteAll()
            insertOrReplaceInTx(data)
        }
    }
}
