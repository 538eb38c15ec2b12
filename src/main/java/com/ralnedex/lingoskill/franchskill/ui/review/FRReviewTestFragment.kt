/*
 * Runs a review test inside BaseLessonTestFragment. initData reads a start position and a review
 * item list from the arguments and hands them to JpReviewTest, and finishWithResult returns that
 * same list to the calling activity.
 */
package com.ralnedex.lingoskill.franchskill.ui.review

import android.app.Activity
import android.content.Intent

import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

import app.review.test2.JpReviewTest

class FRReviewTestFragment : BaseLessonTestFragment() {

    private var position: Int = 0
    private var reviewItems: MutableList<ReviewSp>? = null

    override fun finishWithResult() {
        val intent = Intent().apply {
            putParcelableArrayListExtra("extra_array_list", reviewItems as ArrayList<ReviewSp>?)
        }
        // This sets the result but does not finish the activity.
        baseActivity!!.setResult(Activity.RESULT_OK, intent)
    }

    override fun initData() {
        isReviewMode = true
        position = requireArguments().getInt("extra_int")
        reviewItems = requireArguments().getParcelableArrayList<ReviewSp>("extra_array_list")

        JpReviewTest(this, position, reviewItems!!)
    }
}
