/*
 * Runs a review test over the given ReviewSp list: restoreExtra builds the ReviewTestBuilder, and
 * logAnswer sends each answer to ReviewSpManager for the matching reviews and counts answers per
 * key in knowPointCounts. No download, file name or unit applies here.
 */
package app.learn.review.wrong

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.testbuilder.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import app.learn.presenter.exam.ExamView
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ReviewPresenter(
    view: ExamView,
    var testType: Int,
    jpReviews: List<ReviewSp>
) : BaseTestPresenter<ReviewTestBuilder>(view, false) {

    var reviews: List<ReviewSp>? = jpReviews

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // Without a saved "extra_index" a fresh test is built from reviews, which must then be
        // non-null; otherwise the builder gets only testView.
        testSet = if (bundle == null || !bundle.containsKey("extra_index")) {
            ReviewTestBuilder(testView, testType, reviews!!)
        } else {
            ReviewTestBuilder(testView)
        }
        return testSet == null
    }

    override fun prepareModel(testModel: TestModel) {

    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun logAnswer(isCorrect: Boolean) {
        if (currentModel != null) {
            // Models at position 2 are neither recorded nor counted.
            if (currentModel!!.position != 2) {
                reviews?.run {
                    forEach {
                        if (it.elemType == currentModel!!.position && it.id == currentModel!!.length) {
                            // subtitle needs at least three ';'-separated fields with an integer
                            // third, e.g. "a;b;4" passes 4 along with +1 or -1 for the answer.
                            val localUsers = currentModel!!.subtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                            ReviewSpManager.getInstance().applyReviewResult(it, if (isCorrect) 1 else -1, localUsers[2].toInt(), true)
                        }
                    }
                }
                val counterKey = ReviewSpManager.makeCwsKey(currentModel!!.position, currentModel!!.length)
                // The first answer for a key stores 1 and each later one adds 1.
                if(knowPointCounts.containsKey(counterKey)) {
                    knowPointCounts[counterKey] = knowPointCounts[counterKey]!! + 1
                } else {
                    knowPointCounts.put(counterKey, 1)
                }
            }
        }
    }

    override fun getUnitIndex(id: Long) = 0

    override fun getDownloadItem(): DownloadItem? = null

    override fun getFileName(): String? = null
}
