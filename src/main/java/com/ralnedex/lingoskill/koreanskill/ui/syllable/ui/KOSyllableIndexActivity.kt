/*
 * Hosts the Korean syllable index screen by showing a new KOSyllableIndexFragment inside a generic
 * single-fragment layout.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui

import android.os.Bundle
import app.base.activity.BaseActivity
import cn.quavovia.R

class KOSyllableIndexActivity : BaseActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        showFragment(KOSyllableIndexFragment())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

}
