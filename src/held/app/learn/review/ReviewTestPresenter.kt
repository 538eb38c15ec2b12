/*
 * Runs a review test over a ReviewTestPlan built from the given ReviewSp list, with skipping
 * turned off. restoreExtra creates the plan, and prepareModel and isMultiType adjust each
 * TestModel. After each correct answer, logAnswer writes a new wrongtestStatus to the stored
 * ReviewSp.
 */
package app.learn.review

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.testbuilder.ReviewTestPlan
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ReviewTestPresenter(view: ExamView, val reviews: List<ReviewSp>) : BaseTestPresenter<ReviewTestPlan>(view, needSkip = false) {

    override fun getFileName(): String? {
        return null
    }

    override fun getDownloadItem(): DownloadItem? {
        return null
    }

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        val jsDisPlay = env.jsDisPlay
        // True only when env.jsDisPlay is 1 and the model is mode 0 with index 5 or 9; any other
        // setting or model gives false.
        return jsDisPlay == 1 && testModel.mode == 0 && (testModel.index == 5 || testModel.index == 9)
    }

    override fun restoreExtra(extra: Bundle?): Boolean {
        // A Bundle holding "extra_index" makes a plan from the view alone; a null Bundle, or one
        // without that key, builds the plan from reviews.
        testSet = if (extra != null && extra.containsKey("extra_index")) {
            ReviewTestPlan(testView)
        } else {
            ReviewTestPlan(testView, reviews)
        }
        return testSet == null
    }

    override fun logAnswer(correct: Boolean) {
        if (correct) {
            // Wrong answers change nothing. A correct one looks up the stored ReviewSp by the id
            // made from position and length. If one is found, it is stamped "<seconds since
            // epoch>:-1" and saved.
            val cwsId = ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length)
            val wrongReviewInStudyVersionSp = ReviewSpManager.getInstance().loadByCwsId(cwsId)
            if (wrongReviewInStudyVersionSp != null) {
                wrongReviewInStudyVersionSp.wrongtestStatus = "${System.currentTimeMillis() / 1000}:-1"
                ReviewSpManager.getInstance().insertLocalReview(wrongReviewInStudyVersionSp)
            }
        }
    }

    override fun prepareModel(typeList: TestModel) {
        val indexes = typeList.answerIndexes
        // Removes 9 from answerIndexes so it cannot be picked for this model; a null list, or one
        // without 9, is left as is.
        if (indexes != null && indexes.contains(9)) {
            indexes.remove(9)
        }
    }
}
