/*
 * Runs a review test whose ReviewTestBuilder is made from reviewType and the given ReviewSp list,
 * with skipping turned off. After each answer, logAnswer finds the ReviewSp entries matching the
 * current model and passes +1 or -1, with a model type, to ReviewSpManager. It also counts, per
 * key in knowPointCounts, how often each item was answered.
 */
package app.learn.review

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.testbuilder.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class JpReviewPresenter(view: ExamView, var reviewType: Int, jpReviews: List<ReviewSp>) : BaseTestPresenter<ReviewTestBuilder>(view, needSkip = false) {

    /**
     * Kept so logAnswer can match answers against it; restoreExtra needs it non-null when the
     * Bundle holds no "extra_index".
     */
    var reviews: List<ReviewSp>? = jpReviews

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
        return false
    }

    override fun restoreExtra(extra: Bundle?): Boolean {
        testSet = if (extra != null && extra.containsKey("extra_index")) {
            ReviewTestBuilder(testView)
        } else {
            ReviewTestBuilder(testView, reviewType, reviews!!)
        }
        return testSet == null
    }

    override fun prepareModel(testModel: TestModel) {
    }

    override fun logAnswer(correct: Boolean) {
        if (currentModel != null) {
            // Models with position 2 are neither scored nor counted.
            if (currentModel!!.position == 2) return

            if (reviews != null) {
                for (reviewSp in reviews!!) {
                    // A ReviewSp matches when elemType equals position and id equals length; the
                    // loop does not stop at the first match, so each matching entry in the list is
                    // updated.
                    if (reviewSp.elemType == currentModel!!.position && reviewSp.id == currentModel!!.length) {
                        val subtitle = currentModel!!.subtitle
                        val split = subtitle.split(";".toRegex())
                        // The third ';'-separated field of subtitle is read as the model type,
                        // e.g. "a;b;7" gives 7; fewer than three fields, or a non-number there,
                        // throws.
                        val strings = split.dropLastWhile { it.isEmpty() }.toTypedArray()
                        val modelType = Integer.valueOf(strings[2])
                        if (correct) {
                            ReviewSpManager.getInstance().applyReviewResult(reviewSp, 1, modelType, true)
                        } else {
                            ReviewSpManager.getInstance().applyReviewResult(reviewSp, -1, modelType, true)
                        }
                    }
                }
            }

            // Count how often each knowledge point was answered
            val key = ReviewSpManager.makeCwsKey(currentModel!!.position, currentModel!!.length)
            // The first answer for a key stores 1 and each later one adds 1, so three answers
            // leave 3.
            if (knowPointCounts!!.containsKey(key)) {
                var tmp = knowPointCounts!![key]!!
                tmp++
                knowPointCounts!![key] = tmp
            } else {
                knowPointCounts!![key] = 1
            }
        }
    }
}
