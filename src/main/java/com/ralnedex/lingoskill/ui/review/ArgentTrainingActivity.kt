/*
 * Reads the review type from "extra_int" (or -1 when it is absent), records a "MistakeNoteEnter"
 * analytics event, and passes the type on under the same key to ArgentTrainingFragment.
 */
package com.ralnedex.lingoskill.ui.review

import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity
import com.umeng.analytics.MobclickAgent

class ArgentTrainingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val reviewType = intent.getIntExtra("extra_int", -1)
        MobclickAgent.onEvent(this@ArgentTrainingActivity, "MistakeNoteEnter")
        val bundle = Bundle()
        bundle.putInt("extra_int", reviewType)
        showFragment(ArgentTrainingFragment().apply {
            arguments = bundle
        })
    }
}
