/*
 * Test presenter for reviewing a unit's ReviewSp items. restoreExtra builds a
 * ReviewTestModelBuilder in one of two ways: fresh from the unit id and the reviews, or from the
 * view alone when the saved state contains extra_index. logAnswer finds reviews matching the
 * current model, reads a model type from the model's subtitle, and reports a +1 or -1 result to
 * the ReviewSpManager singleton. It then counts the answer per key in knowPointCounts. The
 * download, file name and unit index hooks return null or 0.
 */
package app.review.test2

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.practice.test.ReviewTestModelBuilder
import app.lesson.test.presenter.BaseTestPresenter
import app.util2.CommonUtils
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class JpReviewTest(
    view: ExamView,
    var unitId: Int,
    jpReviews: List<ReviewSp>
) : BaseTestPresenter<ReviewTestModelBuilder>(view, false) {
    var jpReviews: List<ReviewSp>? = jpReviews

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun restoreExtra(savedInstanceState: Bundle?): Boolean {
        testSet = if (savedInstanceState == null || !savedInstanceState.containsKey("extra_index")) {
            // jpReviews must still be non-null on a fresh start, or the !! throws.
            ReviewTestModelBuilder(testView, unitId, jpReviews!!)
        } else {
            ReviewTestModelBuilder(testView)
        }
        // Returns true only when no builder could be made.
        return testSet == null
    }

    override fun logAnswer(correct: Boolean) {
        if (currentModel == null) return
        // Models at position 2 are neither scored nor counted, because this return also skips the
        // knowPointCounts update below.
        if (currentModel!!.position == 2) return
        val reviews = jpReviews
        if (reviews != null) {
            for (sp in reviews) {
                // A review matches when its elemType equals the model's position and its id equals
                // the model's length. Every matching review is updated, not just the first.
                if (sp.elemType == currentModel!!.position &&
                    sp.id == currentModel!!.length
                ) {
                    sp.id.toString()
                    // The subtitle is split on ';' into parts.
                    var indexes = CommonUtils.splitStrings(";", currentModel!!.subtitle, 0) as List<String>
                    // drop trailing empty parts
                    indexes = if (indexes.isNotEmpty()) {
                        val iterator = indexes.listIterator(indexes.size)
                        var trimmed: List<String> = emptyList()
                        while (iterator.hasPrevious()) {
                            if (iterator.previous().isNotEmpty()) {
                                trimmed = CommonUtils.subListFrom(iterator, 1, indexes) as List<String>
                                break
                            }
                        }
                        trimmed
                    } else {
                        emptyList()
                    }
                    // After trimming, the subtitle needs at least three parts, and the third must
                    // be an integer. Otherwise the index throws ArrayIndexOutOfBoundsException or
                    // valueOf throws NumberFormatException.
                    val modelType = Integer.valueOf((indexes.toTypedArray())[2])
                    // A correct answer reports +1 and a wrong one reports -1.
                    val factor = if (correct) 1 else -1
                    if (ReviewSpManager.instance == null) {
                        synchronized(ReviewSpManager::class.java) {
                            if (ReviewSpManager.instance == null) {
                                ReviewSpManager.instance = ReviewSpManager()
                            }
                        }
                    }
                    // The last argument is always true here.
                    ReviewSpManager.instance!!.applyReviewResult(sp, factor, modelType, true)
                }
            }
        }
        // The count is made once per answer, right or wrong, whether or not any review matched.
        val cwsKey: String =
            ReviewSpManager.makeCwsKey(currentModel!!.position, currentModel!!.length)
        // The first answer for a key stores 1, and each later answer adds 1.
        if (knowPointCounts.containsKey(cwsKey)) {
            knowPointCounts[cwsKey] = knowPointCounts[cwsKey]!! + 1
        } else {
            knowPointCounts[cwsKey] = 1
        }
    }

    override fun prepareModel(testModel: TestModel) {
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
