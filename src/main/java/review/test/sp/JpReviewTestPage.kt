/*
 * Runs a review test over a given list of ReviewSp entries. restoreExtra builds a
 * ReviewTestBuilder from reviewType and that list, or from the view alone when the bundle has
 * extra_index. For each answer, logAnswer applies a +1 or -1 result through the shared
 * ReviewSpManager to every entry matching the current model. It also increments that model's
 * counter in knowPointCounts. Models at position 2 are skipped entirely.
 */
package review.test.sp

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.testbuilder.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import app.util2.CommonUtils
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class JpReviewTestPage(view: ExamView, var reviewType: Int, jpReviews: List<ReviewSp>) : BaseTestPresenter<ReviewTestBuilder>(view, false) {

    /**
     * Kept nullable and mutable. When it is null, logAnswer skips the entry updates but still
     * increments the knowledge-point counter.
     */
    var jpReviews: List<ReviewSp>? = jpReviews

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet = if (bundle != null && bundle.containsKey("extra_index")) {
            ReviewTestBuilder(testView)
        } else ReviewTestBuilder(testView, reviewType, jpReviews!!)
        return testSet == null
    }

    override fun prepareModel(testModel: TestModel) {

    }

    override fun logAnswer(correct: Boolean) {
        // Nothing is logged until a model is current.
        if (currentModel == null) return
        // Models whose position is 2 change neither the review entries nor the counters.
        if (currentModel!!.position != 2) {
            if (jpReviews != null) {
                for (sp in jpReviews!!) {
                    //更新复习表中的状态
                    if (sp.elemType == currentModel!!.position
                            && sp.id == currentModel!!.length) {
                        // The subtitle is split with ";" and trailing empty pieces are dropped.
                        // The third piece is parsed as the model type; for example, a;b;3 gives 3,
                        // and a subtitle with fewer than three pieces throws.
                        val sub = CommonUtils.splitStrings(";", currentModel!!.subtitle, 0)
                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                        val modelType = Integer.valueOf(sub[2])

                        val tag = if (correct) 1 else -1
                        // The inner null check keeps a caller that waited on the lock from
                        // replacing a manager just created by another caller.
                        if (ReviewSpManager.instance == null) {
                            synchronized(ReviewSpManager::class.java) {
                                if (ReviewSpManager.instance == null) {
                                    ReviewSpManager.instance = ReviewSpManager()
                                }
                            }
                        }
                        // The tag is 1 for a correct answer and -1 for a wrong one, and it is
                        // applied together with the parsed model type.
                        ReviewSpManager.instance!!.applyReviewResult(sp, tag, modelType, true)
                    }
                }
            }

            //更新知识点计数
            val key = ReviewSpManager.makeCwsKey(currentModel!!.position,
                    currentModel!!.length)
            if (knowPointCounts.containsKey(key)) {
                knowPointCounts[key] = knowPointCounts[key]!! + 1
            } else {
                knowPointCounts[key] = 1
            }
        }
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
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
