/*
 * Runs a review test built by ReviewTestBuilder from the given ReviewSp list. restoreExtra must
 * run first to assign testSet. With a saved bundle holding "extra_index", it uses the builder's
 * view-only constructor. Only correct answers change stored data: the matching local review record
 * is stamped and saved again through ReviewSpManager.
 */
package app.learn.rx.review

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.testbuild.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ReviewTestPresenter(view: ExamView, mArgents: List<ReviewSp>) : BaseTestPresenter<ReviewTestBuilder>(view, false) {
    val reviews: List<ReviewSp> = mArgents

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet = if (bundle != null && bundle.containsKey("extra_index")) {
            ReviewTestBuilder(testView)
        } else {
            ReviewTestBuilder(testView, reviews)
        }

        // Returns true only when no builder was assigned.
        return testSet == null
    }

    override fun logAnswer(correct: Boolean) {
        if (correct) {
            // Needs a current model; a correct answer with none throws.
            val currentModel = currentModel!!
            val elemType = currentModel.position
            val id = currentModel.length.toLong()
            val cwsId = ReviewSpManager.makeCwsId(elemType, id)
            val sp1 = ReviewSpManager.getInstance().loadByCwsId(cwsId)
            if (sp1 != null) {
                // The stamp is the current time in whole seconds followed by ":-1", and the record
                // is re-inserted with it.
                sp1.wrongtestStatus = (System.currentTimeMillis() / 1000).toString() + ":-1"
                ReviewSpManager.getInstance().insertLocalReview(sp1)
            }
        }
    }

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }


    /**
     * Multiple answers are allowed only when jsDisPlay is 1, mode is 0 and index is 5 or 9.
     */
    override fun isMultiType(testModel: TestModel) =
        if (env.jsDisPlay == 1 && testModel.mode == 0) {
            when (testModel.index) {
                5, 9 -> true
                else -> false
            }
        } else false


    override fun prepareModel(typeList: TestModel) {
        val answerIndexes = typeList.answerIndexes
        // Removes the value 9 from the answer indexes before display, if it is present.
        if (answerIndexes != null && answerIndexes.contains(9)) answerIndexes.remove(9)
    }

    override fun getFileName(): String? = null

    override fun getDownloadItem(): DownloadItem? = null

}
