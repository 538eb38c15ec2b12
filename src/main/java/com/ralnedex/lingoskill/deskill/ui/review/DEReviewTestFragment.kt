/*
 * Runs a review quiz in review mode. createPresenter reads a start index and a list of review
 * items from the fragment arguments and passes both to the presenter. finishWithResult returns
 * that same list to the hosting activity with RESULT_OK.
 */
package com.ralnedex.lingoskill.deskill.ui.review

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import app.learn.review.test.JpReviewTestPresenter

class DEReviewTestFragment : BaseLessonTestFragment() {
    private var position: Int = 0
    private var reviewList: List<ReviewSp>? = null

    override fun createPresenter() {
        isReviewMode = true
        position = requireArguments().getInt("extra_int")
        // The arguments must contain this list, because the !! on the next line throws when it is
        // absent.
        reviewList = requireArguments().getParcelableArrayList("extra_array_list")
        JpReviewTestPresenter(this, position, reviewList!!)
    }

    override fun finishWithResult() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_array_list", reviewList as ArrayList<out Parcelable>?)
        baseActivity!!.setResult(Activity.RESULT_OK, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
