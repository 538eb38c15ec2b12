/*
 * Presenter that retests ReviewSp items. restoreExtra builds a ReviewTestBuilder from mArgents on
 * a fresh start, or from the view alone when the saved state holds extra_index. On a correct
 * answer, logAnswer looks up the review by a cws id made from the model's position and length. It
 * stamps that review's wrong-test status with the current epoch seconds plus ":-1" and stores it
 * locally. Wrong answers change nothing.
 */
package app.review.test2

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.test.review.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class WrongReviewTest(view: ExamView, val mArgents: List<ReviewSp>) :
    BaseTestPresenter<ReviewTestBuilder>(view, false) {
    override fun isMultiType(testModel: TestModel): Boolean {
        // A model counts as multi-type only when jsDisPlay is 1, mode is 0 and index is 5 or 9.
        if (env.jsDisPlay == 1 && testModel.mode == 0 && (testModel.index == 5 || testModel.index == 9)) {
            return true
        }
        return false
    }

    override fun restoreExtra(savedInstanceState: Bundle?): Boolean {
        testSet = if (savedInstanceState == null || !savedInstanceState.containsKey("extra_index")) {
            ReviewTestBuilder(testView, mArgents)
        } else {
            ReviewTestBuilder(testView)
        }
        return testSet == null
    }

    override fun logAnswer(correct: Boolean) {
        if (correct) {
            val cwsId = ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length)
            val r = ReviewSpManager.getInstance().loadByCwsId(cwsId)
            r?.run {
                // Milliseconds are divided down to whole seconds, so 12345678 ms gives the status
                // "12345:-1".
                setWrongtestStatus((System.currentTimeMillis() / 1000).toString() + ":-1")
                ReviewSpManager.getInstance().insertLocalReview(this)
            }
        }
    }

    override fun prepareModel(typeList: TestModel) {
        // The 9 entry is removed from answerIndexes before the model is shown, and only when that
        // list is non-null and contains it.
        if (typeList.answerIndexes?.contains(9) == true) {
            typeList.answerIndexes.remove(9)
        }
    }

    override fun getDownloadItem(): DownloadItem? {
        return null
    }

    override fun getFileName(): String? {
        return null
    }

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }

}
