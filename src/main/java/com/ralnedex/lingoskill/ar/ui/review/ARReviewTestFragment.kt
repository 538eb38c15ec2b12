package com.ralnedex.lingoskill.ar.ui.review

import android.app.Activity
import android.content.Intent
import app.learn.review.wrong.ReviewPresenter
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

/**
 * Arabic review test, as ReviewTestActivity opens it for key languages 25 and 26: the start index
 * and review list come in the arguments and the list goes back as the result.
 */
class ARReviewTestFragment : BaseLessonTestFragment() {

    private var reviewIndex: Int = 0
    private var reviewItems: MutableList<ReviewSp>? = null

    override fun initData() {
        isReviewMode = true
        reviewIndex = requireArguments().getInt("extra_int")
        reviewItems = requireArguments().getParcelableArrayList("extra_array_list")
        ReviewPresenter(this, reviewIndex, reviewItems!!)
    }

    override fun finishWithResult() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("extra_array_list", reviewItems as ArrayList<ReviewSp>?)
        baseActivity!!.setResult(Activity.RESULT_OK, intent)
    }
}
