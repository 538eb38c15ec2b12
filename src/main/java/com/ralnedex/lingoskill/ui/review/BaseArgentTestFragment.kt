/*
 * Runs a lesson-style test over a ReviewSp list passed in the arguments, and createPresenter picks
 * the presenter class from the current language code. After a wrong answer it shows the total
 * number of questions, read from the presenter as an ExamPresenter, and hides that label again two
 * seconds later.
 */
package com.ralnedex.lingoskill.ui.review

import android.view.View
import android.widget.TextView
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.ReviewSp
import app.base.activity.BaseActivity
import review.test.sp.ReviewSpTestPage
import app.review.test2.WrongReviewTest
import app.learn.review.test.SpReviewTestPresenter
import app.learn.rx.review.ReviewTestPresenter
import app.learn.rx.review.ReviewTestPresenter as RxReviewTestPresenter
import ui.learn.review.presenter.ReviewPresenter
import app.learn.review.wrong.WrongReviewPresenter
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import app.learn.presenter.exam.ExamPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BaseArgentTestFragment : BaseLessonTestFragment() {

    var argents: List<ReviewSp>? = null
    var canSkip = true

    /**
     * Reports canSkip, which starts as true, as the multi-type flag to the base fragment.
     */
    override fun isMultiType(): Boolean {
        return canSkip
    }

    override fun logAnswer(isCorrect: Boolean) {
        super.logAnswer(isCorrect)
        if (!isCorrect) {
            // Briefly show the total number of questions
            val tvTestCount = view?.findViewById<TextView>(R.id.tv_test_count)
            // Returns quietly if the view or the count label is missing.
            if (tvTestCount == null) {
                return
            }
            tvTestCount.visibility = View.VISIBLE
            // Treats the presenter as an ExamPresenter. For example, if totalRounds is 12, then
            // "12" is filled into the _s_questions_in_total string.
            val allCount = (presenter as ExamPresenter?)!!.totalRounds.toString()
            val countText = getString(R.string._s_questions_in_total, allCount)
            tvTestCount.text = countText

            val lifecycleView: Any = this
            // The two-second timer runs on an io scheduler and is tied to a lifecycle through
            // bindToLifecycle; the label is hidden on the main thread.
            Observable.timer(2000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .compose(if (lifecycleView is BaseActivity) {
                        lifecycleView.bindToLifecycle<Long>()
                    } else {
                        bindToLifecycle<Long>()
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ view!!.findViewById<TextView>(R.id.tv_test_count).visibility = View.GONE }, Throwable::printStackTrace)
        }
    }

    override fun createPresenter() {
        // Reads the list under the same key that ArgentTestActivity used to store it.
        argents = requireArguments().getParcelableArrayList("extra_array_list")

        // Each code group constructs its presenter with this fragment and the list. The groups for
        // 1, 2, 8, 23 and 25 all build app.learn.rx.review.ReviewTestPresenter, which is imported
        // under two names.
        when(requireEnv().keyLanguage) {
            1, 12, 19 -> {
                ReviewTestPresenter(this, argents!!)
            }
            2, 13, 20 -> {
                RxReviewTestPresenter(this, argents!!)
            }
            3, 18 -> {
                ReviewSpTestPage(this, argents!!)
            }
            4, 14 -> {
                WrongReviewPresenter(this, argents!!)
            }
            5, 15 -> {
                WrongReviewTest(this, argents!!)
            }
            6, 16 -> {
                SpReviewTestPresenter(this, argents!!)
            }
            8, 17 -> {
                app.learn.rx.review.ReviewTestPresenter(this, argents!!)
            }
            23, 24 -> {
                app.learn.rx.review.ReviewTestPresenter(this, argents!!)
            }
            21, 22 -> {
                ReviewPresenter(this, argents!!)
            }
            25, 26 -> {
                app.learn.rx.review.ReviewTestPresenter(this, argents!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
