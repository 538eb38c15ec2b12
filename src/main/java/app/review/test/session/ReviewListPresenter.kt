/*
 * Runs a shuffled review session over ReviewSp records, with reviewType passed into
 * ReviewShuffleTest, on top of BaseTestPresenter. restoreExtra chooses how the test set is built.
 * Then, for each answer, logAnswer sends the result to ReviewSpManager for every matching review
 * and counts answers per knowledge point in knowPointCounts. No file name or download item is
 * supplied, and the unit index is 0.
 */
package app.review.test.session

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.test.review.ReviewShuffleTest
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

public class ReviewListPresenter(view: ExamView, var reviewType: Int, reviews: List<ReviewSp>) : BaseTestPresenter<ReviewShuffleTest>(view, false) {

  /**
   * Nullable, but restoreExtra's fresh-build path dereferences it with !!.
   */
  var reviews: List<ReviewSp>? = null

  init {
    this.reviews = reviews
  }

  public override fun getFileName(): String? = null

  public override fun isMultiType(testModel: TestModel): Boolean {
    return env.jsDisPlay == 1 && testModel.mode == 0 && (testModel.index == 5 || testModel.index == 9)
  }

  public override fun prepareModel(testModel: TestModel) {
    val indexes = testModel.answerIndexes
    // Removes the model's own index, 5 or 9, from answerIndexes; any other index leaves the list
    // as it was.
    if (indexes != null && testModel.index == 5) {
      indexes.remove(5)
    } else if (indexes != null && testModel.index == 9) {
      indexes.remove(9)
    }
  }

  public override fun getDownloadItem(): DownloadItem? = null

  public override fun restoreExtra(bundle: Bundle?): Boolean {
    val testSet = if (bundle != null && bundle.containsKey("extra_index")) ReviewShuffleTest(testView) else ReviewShuffleTest(testView, reviewType, reviews!!)
    this.testSet = testSet
    return testSet == null
  }

  public override fun logAnswer(correct: Boolean) {
    val testModel = currentModel
    // A model at position 2 is skipped completely: no review is updated and nothing is counted.
    if (testModel != null && testModel.position != 2) {
      val reviews = this.reviews
      if (reviews != null) {
        for (bean in reviews) {
          // A review matches when its elemType equals the model's position and its id equals the
          // model's length, so more than one review can be updated.
          if (bean.elemType == currentModel!!.position && bean.id == currentModel!!.length) {
            bean.id.toString()

            // The third ';'-separated part of the subtitle is the model type.
            val elements = Regex(";").split(currentModel!!.subtitle, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A subtitle of "a;b;3" gives 3. Fewer than three parts throws an index error, and a
            // non-numeric third part throws NumberFormatException.
            val modelType = Integer.valueOf(elements[2])
            val flag = if (correct) 1 else -1
            // Creates the shared ReviewSpManager lazily under a class lock and checks again after
            // locking, so racing threads create only one.
            if (ReviewSpManager.instance == null) {
              synchronized(ReviewSpManager::class.java) {
                if (ReviewSpManager.instance == null) {
                  ReviewSpManager.instance = ReviewSpManager()
                }
              }
            }
            // The flag is 1 for a correct answer and -1 for a wrong one.
            ReviewSpManager.instance!!.applyReviewResult(bean, flag, modelType, true)
          }
        }
      }

      val position = currentModel!!.position
      val length = currentModel!!.length
      val cwsKey = ReviewSpManager.makeCwsKey(position, length)
      // The count starts at 1 the first time a key is seen and adds 1 each time after, right or
      // wrong, so three answers on one point leave 3.
      if (knowPointCounts.containsKey(cwsKey)) {
        knowPointCounts[cwsKey] = knowPointCounts[cwsKey]!! + 1
      } else {
        knowPointCounts[cwsKey] = 1
      }
    }
  }

  public override fun getUnitIndex(unitId: Long): Int {
    return 0
  }
}
