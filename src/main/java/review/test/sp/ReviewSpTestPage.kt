/*
 * Runs a review test over a list of ReviewSp entries. restoreExtra builds a ReviewTestBuilder from
 * that list, or from the view alone when the bundle has extra_index. Only correct answers are
 * recorded: the stored entry for the current model gets a fresh wrongtestStatus and is saved
 * again. prepareModel drops answer value 9 from a model before it is shown.
 */
package review.test.sp

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.test.review.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ReviewSpTestPage(view: ExamView, val reviewSps: List<ReviewSp>) : BaseTestPresenter<ReviewTestBuilder>(view, false) {

    override fun isMultiType(testModel: TestModel): Boolean {
        // Multi-type only when jsDisPlay is 1, the mode is 0 and the index is 5 or 9. For example,
        // index 7 or mode 1 is never multi-type.
        return (env.jsDisPlay == 1
                && testModel.mode == 0
                && (testModel.index == 5 || testModel.index == 9))
    }

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet = if (bundle != null && bundle.containsKey("extra_index")) {
            ReviewTestBuilder(testView)
        } else ReviewTestBuilder(testView, reviewSps)
        return testSet == null
    }

    override fun logAnswer(correct: Boolean) {
        //答案正确时更新状态
        if (!correct) return
        // Wrong answers have already returned, and currentModel must be set here or !! throws. The
        // id is built from the model's position and length.
        val key = ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length)
        val sp = ReviewSpManager.getInstance().loadByCwsId(key)
        // A model with no stored entry is ignored.
        if (sp != null) {
            // Seconds since the epoch followed by :-1. For example, 1234567 ms becomes 1234:-1.
            sp.wrongtestStatus = "" + System.currentTimeMillis() / 1000 + ":-1"
            ReviewSpManager.getInstance().insertLocalReview(sp)
        }
    }

    override fun prepareModel(typeList: TestModel) {
        // A model without answer indexes is left untouched. Otherwise one occurrence of the value
        // 9 is removed.
        if (typeList.answerIndexes != null && typeList.answerIndexes.contains(9)) {
            typeList.answerIndexes.remove(9)
        }
    }

    override fun getDownloadItem(): DownloadItem? {
        return null
    }

    override fun getFileName(): String? {
        return null
    }

    override fun getUnitIndex(lessonId: Long): Int {
        return 0
    }

}
