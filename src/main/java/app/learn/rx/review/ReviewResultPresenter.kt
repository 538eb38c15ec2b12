/*
 * Runs a review test built by ReviewTestBuilder2 and records each answer in two places: the
 * matching ReviewSp entry through ReviewSpManager, and a per-knowledge-point counter in
 * knowPointCounts. restoreExtra must run first, because it assigns testSet. logAnswer reads the
 * current TestModel's position as the element type and its length as the element id. It also reads
 * the third ";"-separated field of subtitle as a sentence-type value. Questions never come from a
 * file or a download, and every unit maps to index 0.
 */
package app.learn.rx.review

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.testbuild.ReviewTestBuilder2
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ReviewResultPresenter(view: ExamView, var reviewIndex: Int, reviews: List<ReviewSp>) : BaseTestPresenter<ReviewTestBuilder2>(view, false) {
    var reviews: List<ReviewSp>? = reviews

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet = if (bundle != null && bundle.containsKey("extra_index")) {
            ReviewTestBuilder2(testView)
        } else {
            ReviewTestBuilder2(testView, reviewIndex, reviews!!)
        }

        // Reports true only when no builder could be assigned, which lets the base class react to
        // a failed restore.
        return testSet == null
    }

    override fun logAnswer(correct: Boolean) {
        val testModel = currentModel ?: return

        // Answers whose position is 2 update neither the review entries nor the counter.
        if (testModel.position == 2) return

        reviews?.forEach {
            if (it.elemType == testModel.position) {
                if (it.id == testModel.length.toLong()) {
                    // Trailing empty fields are dropped, so the subtitle needs at least three
                    // fields, e.g. "a;b;3" gives 3 as the value passed on.
                    val result = testModel.subtitle.split(";".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()
                    val legendData4SentType = result[2]
                    // A correct answer sends +1 and a wrong one sends -1 to applyReviewResult,
                    // with the final flag set to true.
                    val inc = if (correct) +1 else -1
                    ReviewSpManager.getInstance().applyReviewResult(it, inc, Integer.valueOf(legendData4SentType), true)
                }
            }
        }

        // knowledge point
        val elemType = testModel.position
        val elemId = testModel.length
        val cwsKey = ReviewSpManager.makeCwsKey(elemType, elemId.toLong())
        // The counter rises by one per logged answer for the same key: the first answer stores 1,
        // the second stores 2.
        if (knowPointCounts.containsKey(cwsKey)) {
            val count = knowPointCounts.get(cwsKey)!! + 1
            knowPointCounts.put(cwsKey, count)
        } else {
            knowPointCounts.put(cwsKey, 1)
        }
    }


    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        // Multiple answers are allowed only when koDisPlay is 0 or 1 and the model has mode 0 and
        // index 9.
        val result = if (env.koDisPlay == 0 || env.koDisPlay == 1) {
            when (testModel.mode) {
                0 -> when (testModel.index) {
                    9 -> true
                    else -> false
                }
                else -> false
            }
        } else false
        return result
    }

    override fun prepareModel(testModel: TestModel) {
        val answerIndexes = testModel.answerIndexes
        // Removes the value 9 from the model's answer indexes before display, if it is present.
        if (answerIndexes != null && answerIndexes.contains(9)) answerIndexes.remove(9)
    }

    override fun getFileName(): String? = null

    override fun getDownloadItem(): DownloadItem? = null
}
