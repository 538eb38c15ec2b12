/*
 * Decides which review switches the view can enable for one unit. It builds that unit's review
 * groups for element types 0 and 1 on an io thread and keeps them in firstGroup and secondGroup.
 * Then, on the main thread, it enables each of the first two switches only when its group has
 * items.
 */
package app.review.finish

import app.achievement.CourseLoader
import app.achievement.ReviewSpManager
import app.base.activity.BaseActivity
import app.review.cate.contract.StudyTimeView
import app.review.cate.contract.SwitchView
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.ui.review.BaseLessonUnitReviewFragment
import io.reactivex.Observable

class ReviewGroupPresenter(mView: SwitchView): StudyTimeView {

    private val view: SwitchView = mView
    /**
     * These two fields are written on the io thread and read in the main-thread success callback.
     * Both are set before the callable emits true, so the `!!` reads there find them non-null.
     */
    var firstGroup: BaseReviewGroup? = null
    var secondGroup: BaseReviewGroup? = null

    /**
     * The cast throws unless the view is a BaseLessonUnitReviewFragment.
     */
    init {
        (mView as BaseLessonUnitReviewFragment).setPresenter(this)
    }


    override fun start() = Unit

    override fun onStudyTimeSelected(unitId: Long) {
        Observable.fromCallable {
            firstGroup = ReviewSpManager.getInstance().buildReviewGroup(0, CourseLoader.getUnit(unitId))
            secondGroup = ReviewSpManager.getInstance().buildReviewGroup(1, CourseLoader.getUnit(unitId))
            ReviewSpManager.getInstance().buildReviewGroup(2, CourseLoader.getUnit(unitId))
            return@fromCallable true
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(with(view) {
                    // The lifecycle binding is chosen when the chain is built. A view of any other
                    // type throws IllegalArgumentException on the caller's thread.
                    when (this) {
                        is BaseActivity -> bindToLifecycle<Boolean>()
                        is BaseFragment -> bindToLifecycle<Boolean>()
                        else -> throw IllegalArgumentException("view isn't activity or fragment")
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // For example, if group 0 has items and group 1 has none, the view gets (true,
                    // false, false).
                    val isEnable = firstGroup!!.hasSubItem()
                    view.updateSwitches(isEnable,
                            secondGroup!!.hasSubItem(),
                            false)
                }, {
                    it.printStackTrace()
                })

    }

    override fun onDestroy() = Unit
}
