/*
 * Hosts the language explorer by showing a new ExplorerMoreLanguageFragment with an empty argument
 * bundle.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity

class ExplorerMoreLanguageActivity : BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_explorer_more_language

    override fun initViews(bundle: Bundle?) {
        val args = Bundle()
        val fragment = ExplorerMoreLanguageFragment()
        fragment.arguments = args
        showFragment(fragment)
    }
}
