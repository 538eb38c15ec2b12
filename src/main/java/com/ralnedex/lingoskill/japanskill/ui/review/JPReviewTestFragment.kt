/*
 * Runs the Japanese review test. The start index and ReviewSp list from the arguments go to a
 * ReviewListPresenter, finishWithResult returns the list to the calling activity with RESULT_OK,
 * and onStatusChanged briefly shows the total question count. Views are found through a per-id
 * cache that onDestroyView empties.
 */
package com.ralnedex.lingoskill.japanskill.ui.review

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.base.activity.BaseActivity
import app.review.test.session.ReviewListPresenter
import app.learn.presenter.exam.ExamPresenter
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 日语科复习（测验）
 */
class JPReviewTestFragment : BaseLessonTestFragment() {
    var reviewList: List<ReviewSp>? = null
    var startIndex: Int = 0
    var viewCache: HashMap<Int, View?>? = null

    override fun initData() {
        // Set before the presenter is built, so it is already true when the presenter constructor
        // runs with this fragment.
        isReviewMode = true

        startIndex = requireArguments().getInt("extra_int")
        reviewList = requireArguments().getParcelableArrayList("extra_array_list")

        // 创建复习追踪器
        ReviewListPresenter(this, startIndex, reviewList!!)
    }

    override fun finishWithResult() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_array_list", reviewList as ArrayList<ReviewSp>?)
        baseActivity!!.setResult(Activity.RESULT_OK, intent)
    }

    /**
     * 更改显示页句子数量提示
     */
    override fun onStatusChanged(status: String, isEnglish: Boolean) {
        // Only the English status shows the count. The label is filled from the presenter's
        // totalRounds: for example, 12 rounds puts "12" into the string resource's placeholder.
        // The label is hidden again 1500 ms later.
        super.onStatusChanged(status, isEnglish)
        if (isEnglish) {
            val tvTestCount = com.ralnedex.lingoskill.R.id.tv_test_count
            if (findCachedViewById(tvTestCount) == null) return
            (findCachedViewById(tvTestCount) as TextView?)!!.visibility = View.VISIBLE
            (findCachedViewById(tvTestCount) as TextView?)!!.text = String.format(
                Locale.getDefault(),
                getString(R.string._s_questions_in_total),
                (presenter!! as ExamPresenter).totalRounds.toString()
            )

            // The timer fires on the io scheduler, so observeOn moves the hide step to the main
            // thread, where views may be changed. bindToLifecycle ties the timer to this
            // component's lifecycle.
            Observable.timer(1500, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                .compose(
                    if ((this as Any) is BaseActivity) (this as BaseActivity).bindToLifecycle<Long>()
                    else this.bindToLifecycle<Long>()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        (findCachedViewById(tvTestCount) as TextView?)!!.visibility = View.GONE
                    },
                    Throwable::printStackTrace
                )
        }
    }

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun findCachedViewById(id: Int): View? {
        val map = viewCache ?: hashMapOf<Int, View?>()
            .also { viewCache = it }
        // A null lookup is stored but reads back as null, so getOrPut searches again on the next
        // call. Before the view exists, every lookup gives null.
        return map.getOrPut(id) { view?.findViewById<View?>(id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
