/*
 * Replaces every stored sentence QA row with a received list, as an Rx mapping step.
 */
package app.data.sync

import com.ralnedex.lingoskill.`object`.Model_Sentence_QA
import com.ralnedex.lingoskill.`object`.Model_Sentence_QADao

import io.reactivex.functions.Function

class SentenceQaReplacer(
    private val dao: Model_Sentence_QADao
) : Function<Any?, Unit> {
    override fun apply(data: Any) {
        dao.apply {
            // Deleting first means rows missing from the new list do not survive.
            deleteAll()
            insertOrReplaceInTx(data as List<Model_Sentence_QA>)
        }
    }
}
