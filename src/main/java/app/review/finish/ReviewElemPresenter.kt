/*
 * Loads the review items for one element type in one unit and passes them straight to the view,
 * synchronously on the calling thread.
 */
package app.review.finish

import app.achievement.CourseLoader
import app.achievement.ReviewSpManager
import app.review.cate.contract.RecordView
import app.review.cate.contract.ReviewListView
import com.ralnedex.lingoskill.ui.review.BaseLessonUnitReviewElemFragment

class ReviewElemPresenter(mView: ReviewListView): RecordView {

    private val view: ReviewListView = mView

    /**
     * The cast throws unless the view is a BaseLessonUnitReviewElemFragment.
     */
    init {
        (mView as BaseLessonUnitReviewElemFragment).setPresenter(this)
    }


    override fun start() = Unit

    override fun updateProgress(type: Int, unitId: Long) {
        val subItems = ReviewSpManager.getInstance().buildReviewGroup(type, CourseLoader.loadUnit(unitId, false)).subItems
        view.showReviewSps(subItems)
    }


    override fun onDestroy() = Unit
}
