/*
 * Collects, on an io thread, the review groups for one element type, one group per course unit,
 * and hands the list to the view on the main thread. The constructor registers this presenter with
 * the view. showProgress is the only method that does work. Its chain is tied to the view's
 * lifecycle, and errors are only printed.
 */
package app.review.finish

import app.achievement.ReviewSpManager
import app.base.activity.BaseActivity
import app.review.cate.contract.CountView
import app.review.cate.contract.GroupView
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.ui.review.BaseReviewCateFragment
import io.reactivex.Observable
import app.achievement.CourseLoader

class ReviewCatePresenter(view: GroupView): CountView {



    private val view: GroupView = view

    /**
     * The cast throws ClassCastException unless the view is a BaseReviewCateFragment.
     */
    init {
        (view as BaseReviewCateFragment).setPresenter(this)
    }

    override fun start() = Unit

    override fun showProgress(elemType: Int) {
        Observable.fromCallable {
            val groups = mutableListOf<BaseReviewGroup>()
            ReviewSpManager.getInstance()
            // Reversing the list makes the groups appear in the opposite order to currentUnits().
            CourseLoader.currentUnits().reversed().forEach { unit->
                if(unit.unitName.contains("TESTOUT").not() && CourseLoader.isUnitAvailable(unit)) {
                    val group = BaseReviewGroup()
                    group.unitName = unit.unitName
                    group.iconResSuffix = unit.iconResSuffix
                    group.subItems = ReviewSpManager.getInstance().listByElemTypeAndUnit(elemType, unit.unitId.toInt())
                    // A group with no items is dropped, so the view can receive an empty list.
                    if(group.hasSubItem()) groups.add(group)
                }
            }
            return@fromCallable groups
        }.compose(with(view) {
            // This when runs while showProgress builds the chain. A view that is neither
            // BaseActivity nor BaseFragment therefore throws at once on the caller's thread, not
            // through onError.
            when (this) {
                is BaseActivity -> bindToLifecycle<MutableList<BaseReviewGroup>>()
                is BaseFragment -> bindToLifecycle<MutableList<BaseReviewGroup>>()
                else -> throw IllegalArgumentException("view isn't activity or fragment")
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    view.showGroups(it)
                }, {
                    it.printStackTrace()
                })
    }


    override fun onDestroy() = Unit
}
