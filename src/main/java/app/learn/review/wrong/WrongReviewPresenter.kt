/*
 * Runs a test over the given ReviewSp entries and records only correct answers: the matching
 * review is looked up by cws id, its wrongtestStatus stamped, and the review saved locally.
 * restoreExtra builds from mArgents unless an "extra_index" was saved.
 */
package app.learn.review.wrong

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.test.review.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class WrongReviewPresenter(
    view: ExamView,
    val mArgents: List<ReviewSp>
) : BaseTestPresenter<ReviewTestBuilder>(view, false) {

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet =
            if (bundle == null || !bundle.containsKey("extra_index")) {
                ReviewTestBuilder(testView, mArgents)
            } else {
                ReviewTestBuilder(testView)
            }
        return testSet == null
    }

    override fun prepareModel(typeList: TestModel) {
        // Drops the value 9 from answerIndexes when present; a null list is left alone.
        typeList.answerIndexes?.let { if (it.contains(9)) it.remove(9) }
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        // True only with jsDisPlay 1, mode 0 and index 5 or 9.
        return env.jsDisPlay == 1 && testModel.mode == 0 && (testModel.index == 5 || testModel.index == 9)
    }

    override fun logAnswer(isCorrect: Boolean) {
        if (isCorrect) {
            // update locally
            val cwsId: String = ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length)
            ReviewSpManager.getInstance().loadByCwsId(cwsId)?.run {
                // Seconds since epoch plus ":-1", e.g. 5000 ms gives "5:-1"; a review that
                // loadByCwsId does not find is skipped.
                wrongtestStatus = "${System.currentTimeMillis() / 1000}" + ":-1"
                ReviewSpManager.getInstance().insertLocalReview(this)
            }
        }
    }

    override fun getUnitIndex(id: Long) = 0

    override fun getDownloadItem(): DownloadItem? = null

    override fun getFileName(): String? = null
}
