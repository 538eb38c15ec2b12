/*
 * Runs a review test in review mode from a starting index and ReviewSp list passed as fragment
 * arguments, then sets that same list as the host activity's OK result.
 */
package com.ralnedex.lingoskill.englishskill.ui.review

import android.app.Activity
import android.content.Intent
import app.learn.review.wrong.ReviewPresenter as EnReviewTestPage
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

class ENReviewTestFragment : BaseLessonTestFragment() {

    private var reviewIndex: Int = 0
    private var reviewItems: MutableList<ReviewSp>? = null

    override fun initData() {
        isReviewMode = true
        reviewIndex = requireArguments().getInt("extra_int")
        reviewItems = requireArguments().getParcelableArrayList("extra_array_list")
        // The presenter receives this fragment, the index and the list; the !! throws if the
        // arguments held no list under that key.
        EnReviewTestPage(this, reviewIndex, reviewItems!!)
    }

    override fun finishWithResult() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_array_list", reviewItems as ArrayList<ReviewSp>?)
        baseActivity!!.setResult(Activity.RESULT_OK, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
