/*
 * Runs a review-mode lesson test over the ReviewSp items passed in its arguments and hands them
 * back to the host activity as its result. initData reads "extra_int" and "extra_array_list" and
 * passes them, with this fragment, to a ReviewResultPresenter. finishWithResult later puts the
 * same list back under "extra_array_list" with RESULT_OK. When a status change asks for notice, a
 * label with the total question count is shown for 1.5 seconds. Views are looked up through a
 * per-fragment cache that is emptied when the view is destroyed.
 */
package com.ralnedex.lingoskill.koreanskill.ui.review

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.base.activity.BaseActivity
import app.learn.rx.review.ReviewResultPresenter
import app.learn.presenter.exam.ExamPresenter
import cn.quavovia.R
import com.ralnedex.lingoskill.R.id
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class KOReviewTestFragment : BaseLessonTestFragment() {

    override fun finishWithResult() {
        val data = Intent()
        // reviewSps holds the ArrayList read from the arguments in initData, so the cast to
        // ArrayList holds for the Parcelable list extra.
        data.putParcelableArrayListExtra("extra_array_list", reviewSps as ArrayList<ReviewSp>?)
        baseActivity!!.setResult(Activity.RESULT_OK, data)
    }

    var extraInt: Int = 0
    var reviewSps: List<ReviewSp>? = null

    override fun onStatusChanged(status: String, noty: Boolean) {
        super.onStatusChanged(status, noty)
        if (noty) {
            // Returns early when the label is not in the current view, for example once the view
            // is gone.
            if (findCachedViewById(R.id.tv_test_count) as TextView? == null) {
                return
            }
            (findCachedViewById(R.id.tv_test_count) as TextView?)!!.visibility = View.VISIBLE
            val msg = String.format(Locale.getDefault(), getString(R.string._s_questions_in_total), (presenter!! as ExamPresenter).totalRounds.toString() + "")
            (findCachedViewById(R.id.tv_test_count) as TextView?)!!.text = msg
            // The timer ticks on the io scheduler and is tied to the lifecycle, so it is dropped
            // if the fragment ends first. The label is hidden on the main thread.
            Observable.timer(1500L, TimeUnit.MILLISECONDS, Schedulers.io())
                    .compose(if ((this as Any) is BaseActivity) (this as Any as BaseActivity).bindToLifecycle<Long>() else bindToLifecycle<Long>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        (findCachedViewById(R.id.tv_test_count) as TextView).visibility = View.GONE
                    }, Throwable::printStackTrace)
        }
    }

    override fun initData() {
        isReviewMode = true
        extraInt = requireArguments().getInt("extra_int")
        reviewSps = requireArguments().getParcelableArrayList<ReviewSp>("extra_array_list")
        // The presenter is built only for its side effects, and no reference to it is kept here.
        ReviewResultPresenter(this, extraInt, reviewSps!!)
    }

    var viewCache: HashMap<Int, View?>? = null

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // On a miss the view is looked up in the current layout and stored. With no view it
        // returns null and caches nothing.
        var returnedView = viewCache!![id]
        if (returnedView == null) {
            returnedView = view?.findViewById<View>(id) ?: return null
            viewCache!![id] = returnedView
        }
        return returnedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
