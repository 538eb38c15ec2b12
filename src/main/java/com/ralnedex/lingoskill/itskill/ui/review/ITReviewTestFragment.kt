/*
 * Runs a review test: the start index and ReviewSp list from the fragment arguments go to a
 * JpReviewTestPresenter, and finishWithResult returns the list to the calling activity under the
 * same key with RESULT_OK. Views found by id are cached until the view is destroyed.
 */
package com.ralnedex.lingoskill.itskill.ui.review

import android.app.Activity
import android.content.Intent
import android.view.View
import app.review.test3.JpReviewTestPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

class ITReviewTestFragment : BaseLessonTestFragment() {
    var reviewList: List<ReviewSp>? = null
    var startIndex: Int = 0
    var viewCache: HashMap<Int, View?>? = null

    override fun finishWithResult() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_array_list", reviewList as ArrayList<ReviewSp>?)
        baseActivity!!.setResult(Activity.RESULT_OK, intent)
    }

    override fun initData() {
        isReviewMode = true

        // requireArguments throws when no arguments were set, and a missing list makes the !!
        // below throw.
        startIndex = requireArguments().getInt("extra_int")
        reviewList = requireArguments().getParcelableArrayList("extra_array_list")

        // 创建复习追踪器
        JpReviewTestPresenter(this, startIndex, reviewList!!)
    }

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun findCachedViewById(id: Int): View? {
        val map = viewCache ?: hashMapOf<Int, View?>()
            .also { viewCache = it }
        return map.getOrPut(id) { view?.findViewById<View?>(id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
