/*
 * Runs a review test over a fixed list of ReviewSp items. restoreExtra builds the
 * ReviewTestBuilder, either from that list or from the view alone when the bundle holds
 * "extra_index". prepareModel strips the value 9 from each model's answer indexes. logAnswer
 * stamps a status on correctly answered items.
 */
package app.learn.review.test

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.test.review.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class SpReviewTestPresenter(view: ExamView, mArgents: List<ReviewSp>)
    : BaseTestPresenter<ReviewTestBuilder>(view, false) {

    val reviewSps: List<ReviewSp> = mArgents

    override fun getDownloadItem(): DownloadItem? = null

    override fun getFileName(): String? = null

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }

    override fun logAnswer(right: Boolean) {
        // Wrong answers are not recorded; only right ones go on.
        if (!right) return

        val id = ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length)
        val reviewSp = ReviewSpManager.getInstance().loadByCwsId(id)
        if (reviewSp != null) {
            // The status is the time in whole seconds followed by ":-1"; for example, 1000 seconds
            // gives "1000:-1".
            val ws = (System.currentTimeMillis() / 1000).toString() + ":-1"
            reviewSp.wrongtestStatus = ws
            ReviewSpManager.getInstance().insertLocalReview(reviewSp)
        }
    }

    override fun prepareModel(typeList: TestModel) {
        if (typeList.answerIndexes != null) {
            // remove(9) on a list of Int removes the first element equal to 9, not the element at
            // index 9. The cast requires the list to be mutable at runtime.
            if (typeList.answerIndexes!!.contains(9)) {
                (typeList.answerIndexes as MutableList).remove(9)
            }
        }
    }

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet = if (bundle == null || !bundle.containsKey("extra_index")) {
            ReviewTestBuilder(testView, reviewSps)
        } else {
            ReviewTestBuilder(testView)
        }
        return testSet == null
    }

    override fun isMultiType(testModel: TestModel) = env.jsDisPlay == 1 && testModel.mode == 0 &&
            (testModel.index == 5 || testModel.index == 9)
}
