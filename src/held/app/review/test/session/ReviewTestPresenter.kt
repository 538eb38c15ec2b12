/*
 * Runs a review test over a fixed list of ReviewSp records on top of BaseTestPresenter, with no
 * file name, no download item and a unit index of 0 for every unit. restoreExtra builds the
 * ReviewTestBuilder test set, and the base presenter then drives the questions. A correct answer
 * rewrites the stored review's wrongtestStatus; a wrong answer writes nothing.
 */
package app.review.test.session

import android.os.Bundle
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import app.learn.test.review.ReviewTestBuilder
import app.lesson.test.presenter.BaseTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.bl.TestModel

public class ReviewTestPresenter(view: ExamView, val reviews: List<ReviewSp>) : BaseTestPresenter<ReviewTestBuilder>(view, false) {

  public override fun getFileName(): String? = null

  /**
   * True only when env.jsDisPlay is 1, the model's mode is 0 and its index is 5 or 9; every other
   * combination returns false.
   */
  public override fun isMultiType(testModel: TestModel): Boolean {
    return env.jsDisPlay == 1 && testModel.mode == 0 && (testModel.index == 5 || testModel.index == 9)
  }

  public override fun getDownloadItem(): DownloadItem? = null

  public override fun restoreExtra(bundle: Bundle?): Boolean {
    // A bundle holding "extra_index" builds from the view alone, without the reviews; a null
    // bundle, or one without that key, builds a fresh set from the reviews.
    val testSet = if (bundle != null && bundle.containsKey("extra_index")) ReviewTestBuilder(testView) else ReviewTestBuilder(testView, reviews)
    this.testSet = testSet
    return testSet == null
  }

  public override fun logAnswer(correct: Boolean) {
    if (correct) {
      // The lookup key comes from the current model's position and length, so currentModel must be
      // non-null here or the !! throws.
      val cwsId = ReviewSpManager.makeCwsId(currentModel!!.position, currentModel!!.length)
      var update: ReviewSp? = ReviewSpManager.getInstance().loadByCwsId(cwsId)
      if (update != null) {
        // The status is the whole seconds since the epoch, from integer division of the
        // milliseconds, followed by ":-1"; nothing is saved when no record has this key.
        update.wrongtestStatus = "${System.currentTimeMillis() / 1000}:-1"
        ReviewSpManager.getInstance().insertLocalReview(update)
      }
    }
  }

  public override fun prepareModel(typeList: TestModel) {
    val indexes = typeList.answerIndexes
    // Drops the value 9 from answerIndexes whatever the model's index is; a null list is left
    // alone.
    if (indexes != null && indexes.contains(9)) {
      indexes.remove(9)
    }
  }

  public override fun getUnitIndex(unitId: Long): Int {
    return 0
  }
}
