/*
 * Hosts ARSyllableTableFragment in the generic container layout, handing it to showFragment once
 * the views are initialized.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import app.base.activity.BaseActivity
import cn.quavovia.R

class ARSyllableTableActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_container
    }

    override fun initViews(savedInstanceState: Bundle?) {

        showFragment(ARSyllableTableFragment())

    }
}
