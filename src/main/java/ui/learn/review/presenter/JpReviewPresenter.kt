/*
 * Runs a review test built by ReviewTest from a list of review items. After each answer it feeds
 * the result back to the matching review items and counts answers per knowledge point.
 */
package ui.learn.review.presenter

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import quiz.gender.build.ReviewTest

class JpReviewPresenter(
    view: ExamView, var reviewType: Int, jpReviews: List<ReviewSp>) :
    BaseTestPresenter<ReviewTest>(view, false) {
    /**
     * Kotlin runs this initializer before the init block at the end of the class, which then
     * stores jpReviews; moving that block above this line would leave reviews null.
     */
    var reviews: List<ReviewSp>? = null
    override fun restoreExtra(bundle: Bundle?): Boolean {
        // A bundle holding extra_index gets a ReviewTest with no questions built; otherwise
        // questions are built from reviews, which must be non-null.
        testSet = if (bundle != null && bundle.containsKey("extra_index")) {
            ReviewTest(testView)
        } else {
            ReviewTest(testView, reviewType, reviews!!)
        }
        return testSet == null
    }

    override fun logAnswer(isCorrect: Boolean) {
        // Models with position 2 are neither scored nor counted.
        if (currentModel != null && currentModel!!.position != 2) {
            if (reviews != null) {
                for (reviewSp in reviews!!) {
                    // Every review whose elemType and id match the model's position and length
                    // gets the result. The cws id is the third ';'-separated field of the
                    // subtitle, so the subtitle needs at least three fields.
                    if (reviewSp.elemType == currentModel!!.position && reviewSp.id == currentModel!!.length) {
                        val strings = currentModel!!.subtitle.split(";".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                        val cws_id = strings[2].toInt()
                        val result = if (isCorrect) 1 else -1
                        // Creates the shared ReviewSpManager on first use, with double-checked
                        // locking.
                        if (ReviewSpManager.instance == null) {
                            synchronized(ReviewSpManager::class.java) {
                                if (ReviewSpManager.instance == null) {
                                    ReviewSpManager.instance = ReviewSpManager()
                                }
                            }
                        }
                        ReviewSpManager.instance!!.applyReviewResult(reviewSp, result, cws_id, true)
                    }
                }
            }

            // 统计每个知识点的作答次数
            val key = ReviewSpManager.makeCwsKey(
                currentModel!!.position, currentModel!!.length)
            // Counts per key, so a knowledge point answered twice ends at 2.
            if (knowPointCounts.containsKey(key)) {
                val count = knowPointCounts[key]!!
                knowPointCounts[key]= count + 1
            } else {
                knowPointCounts[key]= 1
            }
        }
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun getDownloadItem(): DownloadItem? = null
    override fun getFileName(): String? = null

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }

    override fun prepareModel(testModel: TestModel) {
    }

    init {
        reviews = jpReviews
    }
}
