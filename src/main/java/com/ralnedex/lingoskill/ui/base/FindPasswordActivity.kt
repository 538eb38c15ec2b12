/*
 * Hosts the password-recovery fragment in the shared single-fragment layout.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import app.base.activity.BaseActivity
import app.util.ContentLayoutAdjuster
import cn.quavovia.R

class FindPasswordActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_with_fragment

    override fun initViews(savedInstanceState: Bundle?) {
        // This is built with the activity before the fragment is shown, and the instance is not
        // kept.
        ContentLayoutAdjuster(this)
        showFragment(FindPasswordFragment2())
    }
}
