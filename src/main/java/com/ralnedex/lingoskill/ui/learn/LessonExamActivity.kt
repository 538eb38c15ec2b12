/*
 * Reads a lesson id from the intent and hosts a BaseLessonExamFragment that receives it in its
 * arguments.
 */
package com.ralnedex.lingoskill.ui.learn

import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.quavovia.R

import app.base.activity.BaseActivity

class LessonExamActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

    private var lessonId: Long = 0L

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra yields 0, which is forwarded unchanged.
        lessonId = intent.getLongExtra("extra_long", 0L)

        val bundle = Bundle().apply {
            putLong("extra_long", lessonId)
        }
        // The fragment reads the lesson id from the same "extra_long" key.
        showFragment(BaseLessonExamFragment().apply {
            arguments = bundle
        } as Fragment)
    }

    /**
     * Only defers to super, so back works as the default.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

}
