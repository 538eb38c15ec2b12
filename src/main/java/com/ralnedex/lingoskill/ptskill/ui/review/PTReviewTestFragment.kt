/*
 * Starts a review test from fragment arguments and returns the same review list to the host
 * activity as an OK result.
 */
package com.ralnedex.lingoskill.ptskill.ui.review

import android.app.Activity
import android.content.Intent

import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

import app.review.test.presenter.JpReviewTestPresenter

class PTReviewTestFragment : BaseLessonTestFragment() {
    private var index: Int = 0
    private var reviewSpList: List<ReviewSp>? = null

    override fun finishWithResult() {
        val intent = Intent()
        // Uses the same key that initData reads from; before initData runs the list is null, so a
        // null extra is sent.
        intent.putParcelableArrayListExtra("extra_array_list", reviewSpList as ArrayList<ReviewSp>?)
        baseActivity!!.setResult(Activity.RESULT_OK, intent)
    }

    override fun initData() {
        isReviewMode = true
        index = requireArguments().getInt("extra_int")
        reviewSpList = requireArguments().getParcelableArrayList("extra_array_list")
        // Throws if "extra_array_list" was not supplied.
        JpReviewTestPresenter(this, index, reviewSpList!!)
    }
}
