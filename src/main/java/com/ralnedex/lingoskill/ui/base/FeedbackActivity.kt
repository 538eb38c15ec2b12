/*
 * Hosts a FeedbackFragment in the shared single-fragment layout.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import app.base.activity.BaseActivity
import cn.quavovia.R

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_with_fragment

    override fun initViews(savedInstanceState: Bundle?) {
        showFragment(FeedbackFragment())
    }
}
