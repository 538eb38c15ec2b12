/*
 * Runs a review test for a list of review items. createIntent packs a review type and the items as
 * extras, and initViews2 reads them back. showTestFragment then picks a test fragment from
 * env.keyLanguage and passes both values on as fragment arguments. Back key presses go to the
 * current fragment: a test fragment handles them itself, and the finish fragment closes the
 * activity. On a restore, a previously shown non-test fragment is shown again instead of
 * restarting the test.
 */
package com.ralnedex.lingoskill.ui.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.ar.ui.review.ARReviewTestFragment
import com.ralnedex.lingoskill.deskill.ui.review.DEReviewTestFragment
import com.ralnedex.lingoskill.englishskill.ui.review.ENReviewTestFragment
import com.ralnedex.lingoskill.espanskill.ui.review.ESReviewTestFragment
import com.ralnedex.lingoskill.franchskill.ui.review.FRReviewTestFragment
import com.ralnedex.lingoskill.itskill.ui.review.ITReviewTestFragment
import com.ralnedex.lingoskill.japanskill.ui.review.JPReviewTestFragment
import com.ralnedex.lingoskill.koreanskill.ui.review.KOReviewTestFragment
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.ptskill.ui.review.PTReviewTestFragment
import com.ralnedex.lingoskill.obdetix.ui.review.RUReviewTestFragment
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment

import app.learn.presenter.LessonBaseActivity

class ReviewTestActivity : LessonBaseActivity() {
    /**
     * Read from "extra_int", or -1 when missing, and passed unchanged to the test fragment.
     */
    var reviewType: Int = 0
    /**
     * Read from "extra_array_list". showTestFragment needs it to be non-null and an ArrayList.
     */
    var reviews: List<ReviewSp>? = null

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key is intercepted; any other key falls through to the default handler at
        // the end.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return if (currentFragment != null) {
                if (currentFragment is BaseLessonTestFragment) {
                    val fragment = currentFragment as BaseLessonTestFragment
                    // The fragment handles the key, and true is returned whatever it does, so the
                    // default back handling never runs.
                    fragment.handleKeyDown(keyCode, event)
                    true
                } else if (currentFragment != null && currentFragment is FragmentLessonReviewFinish) {
                    val fragment = currentFragment as FragmentLessonReviewFinish
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back on the finish screen closes the whole activity instead of popping
                        // the fragment.
                        fragment.baseActivity!!.finish()
                    }
                    true
                } else {
                    // Back with any other fragment, or with none, gets the default behaviour.
                    super.onKeyDown(keyCode, event)
                }
            } else {
                super.onKeyDown(keyCode, event)
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun initViews2(savedInstanceState: Bundle?) {
        reviewType = intent.getIntExtra("extra_int", -1)
        reviews = intent.getParcelableArrayListExtra("extra_array_list")

        // The flag is cleared first and then written through updateEntry under the same name, so
        // the stored entry holds false.
        env.isLessonTestRepeat = false
        env.updateEntry("isLessonTestRepeat")

        // A fresh start always opens the test.
        if (savedInstanceState == null) {
            showTestFragment()
        } else {
            val fragment = currentFragment
            // A restored non-test fragment, such as the finish screen, is shown again. If the
            // current fragment is null or a test fragment, a new test fragment is built instead,
            // so the test starts over.
            if (fragment != null && fragment !is BaseLessonTestFragment) {
                // show the restored fragment again
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(fragment)
                VdsAgent.onFragmentShow(transaction, fragment, transaction)
                // commitAllowingStateLoss lets the commit go ahead even after state has been
                // saved.
                transaction.commitAllowingStateLoss()
            } else {
                showTestFragment()
            }
        }
    }

    fun showTestFragment() {
        // each language key picks the review test fragment of its language
        when (env.keyLanguage) {
            1, 12, 19 -> {
                // Throws if the intent carried no item list. The cast also requires the list to be
                // an ArrayList.
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = JPReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            2, 13, 20 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = KOReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            3, 18 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = ENReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            4, 14 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = ESReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            5, 15 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = FRReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            6, 16 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = DEReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            8, 17 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = PTReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            21, 22 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = RUReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            23, 24 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = ITReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
            25, 26 -> {
                val reviewSps = reviews!!
                val bundle = Bundle()
                bundle.putInt("extra_int", reviewType)
                bundle.putParcelableArrayList("extra_array_list", reviewSps as ArrayList<ReviewSp>)
                val fragment = ARReviewTestFragment()
                fragment.arguments = bundle
                showFragment(fragment)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cs_review_test
    }

    companion object {
        /**
         * Writes the extras under the same keys that initViews2 reads. baseReviews must really be
         * an ArrayList, or the cast throws ClassCastException.
         */
        fun createIntent(context: Context, reviewType: Int, baseReviews: List<ReviewSp>): Intent {
            val intent = Intent(context, ReviewTestActivity::class.java)
            intent.putExtra("extra_int", reviewType)
            intent.putParcelableArrayListExtra("extra_array_list", baseReviews as ArrayList<ReviewSp>)

            return intent
        }
    }
}
