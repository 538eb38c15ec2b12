/*
 * Runs a review test built by ReviewTestModelBuilder from jpReviews. After each answer, logAnswer
 * updates the matching reviews through ReviewSpManager and counts answers per knowledge point in
 * knowPointCounts. There is no download item, file name or multi-type handling, and the unit index
 * is always 0.
 */
package app.review.test.presenter

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.lesson.test.presenter.BaseTestPresenter
import app.practice.test.ReviewTestModelBuilder
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

class JpReviewTestPresenter(
    view: ExamView,
    var index3: Int,
    var jpReviews: List<ReviewSp>
): BaseTestPresenter<ReviewTestModelBuilder>(view, false){

    override fun restoreExtra(bundle: Bundle?): Boolean {
        testSet = if (bundle?.containsKey("extra_index") == true) ReviewTestModelBuilder(
            testView
        ) else ReviewTestModelBuilder(testView, index3, jpReviews)
        return testSet == null
    }

    override fun isMultiType(testModel: TestModel): Boolean {
        return false
    }

    override fun logAnswer(correct: Boolean) {
        if (currentModel != null) {
            // Models at position 2 return early, with no review update and no count.
            if (currentModel!!.position == 2) {
                return
            }
            if (jpReviews != null) {
                for (sp in jpReviews!!) {
                    // Matching compares elemType with currentModel.position and the review id with
                    // currentModel.length, so here those two fields carry the element type and id.
                    if (sp.elemType == currentModel!!.position && sp.id == currentModel!!.length) {
                        sp.id.toString()
                        // The subtitle must have at least three ';'-separated fields, the third
                        // being an integer: "a;b;4" gives 4, while a shorter subtitle throws.
                        val split = currentModel!!.subtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val modelType = split[2].toInt()
                        // A correct answer applies +1 and a wrong one -1.
                        val addSet = if (correct) 1 else -1
                        ReviewSpManager.getInstance().applyReviewResult(sp, addSet, modelType, true)
                    }
                }
            }
            // The count rises on every answer, correct or wrong, for the same key built from
            // position and length.
            val key: String =
                ReviewSpManager.makeCwsKey(currentModel!!.position, currentModel!!.length)
            if (knowPointCounts.containsKey(key)) {
                knowPointCounts[key] = knowPointCounts[key]!! + 1
            } else {
                knowPointCounts[key] = 1
            }
        }
    }

    /**
     * Leaves answer types untouched, unlike ReviewTestPresenter.
     */
    override fun prepareModel(testModel: TestModel) {
    }

    override fun getDownloadItem(): DownloadItem? = null
    override fun getFileName(): String? = null

    override fun getUnitIndex(unit: Long): Int {
        return 0
    }
}
