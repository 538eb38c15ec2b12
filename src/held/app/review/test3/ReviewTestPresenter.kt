/*
 * Presenter for a review test built from the given list of stored review items, with needSkip
 * false passed to BaseTestPresenter. It has no download item or file, maps every unit to 0, and
 * after a correct answer stamps the matching stored review with the current time.
 */
package app.review.test3

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.test.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class ReviewTestPresenter(
    view: ExamView, private val mArgents: List<ReviewSp>) : BaseTestPresenter<ReviewTestBuilder>(view, needSkip = false) {

    override fun getDownloadItem(): DownloadItem? = null

    override fun getFileName(): String? {
        return null
    }

    override fun getUnitIndex(unitId: Long): Int {
        return 0
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return env.jsDisPlay == 1 && testModel.mode == 0 && (testModel.index == 5 || testModel.index == 9)
    }

    /**
     * With "extra_index" in the bundle the builder gets only testView; otherwise it also gets
     * mArgents.
     */
    override fun restoreExtra(savedInstanceState: Bundle?): Boolean {
        testSet = if(savedInstanceState != null && savedInstanceState.containsKey("extra_index")) {
            ReviewTestBuilder(testView)
        } else {
            ReviewTestBuilder(testView, mArgents)
        }
        return testSet == null
    }

    /**
     * The stored review is found by a key made from the current model's position and length;
     * currentModel!! throws if there is no current model.
     */
    override fun logAnswer(isRight: Boolean) {
        if(isRight) {
            var sp = ReviewSpManager.getInstance().loadByCwsId(
                    ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length))
            if(sp!= null) {
                // Whole seconds then ":-1", e.g. 2500 ms gives "2:-1".
                sp.wrongtestStatus = (System.currentTimeMillis() / 1000).toString() + ":" + "-1"
                ReviewSpManager.getInstance().insertLocalReview(sp)
            }
        }
    }

    override fun prepareModel(testModel: TestModel) {
        // A null list is skipped; remove(9) on MutableList<Int> removes the first element equal to
        // 9, not the item at position 9.
        testModel.answerIndexes?.let {
            if(it.contains(9)) {
                (it as MutableList<Int>).remove(9)
            }
        }
    }
}
