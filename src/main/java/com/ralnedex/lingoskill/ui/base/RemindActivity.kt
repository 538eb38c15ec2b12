/*
 * Hosts RemindFragment in the shared single-fragment layout, handing it to showFragment when views
 * are initialised.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity

class RemindActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_with_fragment

    override fun initViews(savedInstanceState: Bundle?) {
        showFragment(RemindFragment())
    }
}
