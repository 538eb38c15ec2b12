/*
 * Runs a lesson test in review mode. initData reads a page index and a ReviewSp list from the
 * arguments and builds a JpReviewPresenter with them. finishWithResult sets RESULT_OK, with the
 * same list, as the activity's result.
 */
package com.ralnedex.lingoskill.obdetix.ui.review

import android.app.Activity
import android.content.Intent
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import ui.learn.review.presenter.JpReviewPresenter

class RUReviewTestFragment : BaseLessonTestFragment() {
    var pageIndex = 0
    var reviewList: List<ReviewSp>? = null

    override fun finishWithResult() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_array_list", reviewList as ArrayList<ReviewSp>?)
        baseActivity!!.setResult(Activity.RESULT_OK, intent)
    }

    override fun initData() {
        isReviewMode = true
        pageIndex = requireArguments().getInt("extra_int")
        // The arguments must carry this list, because the !! below throws if it is absent.
        reviewList = requireArguments().getParcelableArrayList<ReviewSp>("extra_array_list")
        // The presenter attaches itself to this view when constructed.
        JpReviewPresenter(this, pageIndex, reviewList!!)
    }
}
