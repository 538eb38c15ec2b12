/*
 * Runs a review test built by ReviewQuestionBuilder and, on correct answers only, marks the
 * matching stored review item with a new status.
 */
package ui.learn.review.presenter

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import quiz.gender.build.ReviewQuestionBuilder

class ReviewPresenter(view: ExamView, reviews: List<ReviewSp>) :
    BaseTestPresenter<ReviewQuestionBuilder>(view, false) {
    val reviews: List<ReviewSp>

    override fun isMultiType(testModel: TestModel): Boolean {
        // True only when jsDisPlay is 1 and the model is a word question (mode 0) with index 5 or
        // 9.
        return env.jsDisPlay == 1 && testModel.mode == 0 && (testModel.index == 5 || testModel.index == 9)
    }

    override fun logAnswer(isCorrect: Boolean) {
        if (isCorrect) {
            // Wrong answers change nothing here. The status is the current Unix time in seconds
            // plus ':-1', for example '12345:-1' at second 12345, and the item is saved back
            // locally.
            val cwsId = ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length)
            val reviewSp = ReviewSpManager.getInstance().loadByCwsId(cwsId)
            if (reviewSp != null) {
                val newStatus: String = (System.currentTimeMillis() / 1000).toString() + ":-1"
                reviewSp.wrongtestStatus = newStatus
                ReviewSpManager.getInstance().insertLocalReview(reviewSp)
            }
        }
    }

    override fun restoreExtra(bundle: Bundle?): Boolean {
        // A bundle holding extra_index gets a builder with the view only; otherwise the builder
        // gets the review list.
        testSet = if (bundle != null && bundle.containsKey("extra_index")) {
            ReviewQuestionBuilder(testView)
        } else {
            ReviewQuestionBuilder(testView, reviews)
        }
        return testSet == null
    }

    override fun prepareModel(typeList: TestModel) {
        val answers = typeList.answerIndexes
        // Removes answer type 9 by value rather than by position, because of Integer.valueOf; only
        // its first occurrence is removed.
        if (answers != null && answers.contains(9)) {
            answers.remove(Integer.valueOf(9))
        }
    }

    init {
        this.reviews = reviews
    }

    override fun getDownloadItem(): DownloadItem? = null
    override fun getFileName(): String? = null

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }
}
