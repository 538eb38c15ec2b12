/*
 * Runs a review test over a supplied list of ReviewSp items. restoreExtra builds the
 * ReviewTestModelBuilder, and logAnswer records each result. For models whose position is not 2,
 * the right/wrong state goes to every matching review through the shared ReviewSpManager, and the
 * answer is counted per key in knowPointCounts. The download item, file name and unit index are
 * fixed stubs.
 */
package app.learn.review.test

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.practice.test.ReviewTestModelBuilder
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class JpReviewTestPresenter(view: ExamView, var reviewType: Int, jpReviews: List<ReviewSp>)
    : BaseTestPresenter<ReviewTestModelBuilder>(view, false) {

    var jpReviews: List<ReviewSp>? = jpReviews

    override fun getDownloadItem(): DownloadItem? = null

    override fun getFileName(): String? = null

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun prepareModel(testModel: TestModel) {

    }

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // With no bundle, or one without "extra_index", the builder is given the review list. If
        // jpReviews has been set to null, the !! throws.
        testSet = if (bundle == null || !bundle.containsKey("extra_index")) {
            ReviewTestModelBuilder(testView, reviewType, jpReviews!!)
        } else {
            ReviewTestModelBuilder(testView)
        }
        return testSet == null
    }

    override fun logAnswer(right: Boolean) {
        val model = currentModel ?: return

        if (model.position != 2) {
            if (jpReviews != null) {
                for (jpReview in jpReviews!!) {
                    // A review matches when its elemType equals the model's position and its id
                    // equals the model's length.
                    if (jpReview.elemType == currentModel!!.position && jpReview.id == currentModel!!.length) {
                        val key = currentModel!!.subtitle
                        // The subtitle is split on ";" and the third field is parsed as the level.
                        // For example, "a;b;3" gives level 3. Fewer than three fields, or a
                        // non-numeric third field, throws.
                        val split = key.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val level = Integer.parseInt(split[2])
                        val state = if (right) 1 else -1
                        // lazily create the shared manager
                        if (ReviewSpManager.instance == null) {
                            // The second null test inside the lock stops two threads from each
                            // creating a manager.
                            synchronized(ReviewSpManager::class.java) {
                                if (ReviewSpManager.instance == null) {
                                    ReviewSpManager.instance = ReviewSpManager()
                                }
                            }
                        }
                        val reviewSpManager = ReviewSpManager.instance!!
                        reviewSpManager.applyReviewResult(jpReview, state, level, true)
                    }
                }
            }

            // Every answer counts, right or wrong: the first answer for a key stores 1, a second
            // one stores 2.
            val cwsId = ReviewSpManager.makeCwsKey(currentModel!!.position, currentModel!!.length)
            if (knowPointCounts.containsKey(cwsId)) {
                val value = knowPointCounts[cwsId]!! + 1
                knowPointCounts.set(cwsId, value)
            } else {
                knowPointCounts.set(cwsId, 1)
            }
        }
    }
}
