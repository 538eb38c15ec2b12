/*
 * Runs a review test over a fixed list of ReviewSp items. restoreExtra builds the
 * PracticeTestBuilder that supplies the questions. After a correct answer, logAnswer stamps the
 * matching stored review. prepareModel removes answer type 9 before a model is used. There is no
 * download item or file name, and the unit index is always 0.
 */
package app.review.test.presenter

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.lesson.test.presenter.BaseTestPresenter
import app.practice.test.PracticeTestBuilder
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ReviewTestPresenter(
    view: ExamView,
    val reviews: List<ReviewSp>
):BaseTestPresenter<PracticeTestBuilder>(view, false){

    override fun isMultiType(testModel: TestModel): Boolean {
        // Only word questions (mode 0) of index 5 or 9 count as multi-type, and only when
        // env.jsDisPlay is 1; for example, mode 0 index 9 gives true with jsDisPlay 1 and false
        // with jsDisPlay 0.
        return if (env.jsDisPlay == 1 && testModel.mode == 0) testModel.index == 5 || testModel.index == 9 else false
    }

    override fun getDownloadItem(): DownloadItem? = null
    override fun getFileName(): String? = null

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // A bundle holding "extra_index" selects the one-argument builder, which is not given the
        // reviews; otherwise the builder receives the review list.
        testSet = if (bundle?.containsKey("extra_index") == true) PracticeTestBuilder(
            testView
        ) else PracticeTestBuilder(testView, reviews)
        return testSet == null
    }

    override fun logAnswer(correct: Boolean) {
        if (correct) {
            // Requires currentModel to be non-null; its position and length form the id used to
            // look up the stored review.
            val cwsId = ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length)
            val sp: ReviewSp? = ReviewSpManager.getInstance().loadByCwsId(cwsId)
            if (sp != null) {
                // The status becomes the epoch time in seconds followed by ":-1"; a wrong answer
                // leaves the stored review untouched.
                sp.wrongtestStatus = (System.currentTimeMillis() / 1000).toString() + ":-1"
                ReviewSpManager.getInstance().insertLocalReview(sp)
            }
        }
    }

    override fun prepareModel(typeList: TestModel) {
        // The contains check guards the removal, so a model without type 9 is left as it is.
        if (typeList.answerIndexes != null && typeList.answerIndexes.contains(9)) {
            typeList.answerIndexes.remove(9)
        }
    }

    override fun getUnitIndex(unit: Long): Int {
        return 0
    }
}
