/*
 * Shows the debug-test layout and wires its go button to a DebugStartClickListener, which is given
 * this activity.
 */
package com.ralnedex.lingoskill.ui.learn

import android.os.Bundle

import cn.quavovia.R

import app.base.activity.BaseActivity
import app.learn.presenter.DebugStartClickListener

import kotlinx.android.synthetic.main.activity_debug_test.*

class DebugTestIndexActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_debug_test
    }

    override fun initViews(savedInstanceState: Bundle?) {
        go.setOnClickListener(DebugStartClickListener(this))
    }

}
