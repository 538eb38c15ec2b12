/*
 * Hosts a ResetProgressFragment inside the activity_with_fragment layout and shows it from
 * initViews.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle

import cn.quavovia.R

import app.base.activity.BaseActivity

class ResetProgressActivity : BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_with_fragment

    override fun initViews(bundle: Bundle?) {
        showFragment(ResetProgressFragment())
    }
}
