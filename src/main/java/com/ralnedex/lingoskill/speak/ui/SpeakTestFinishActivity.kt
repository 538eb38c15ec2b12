/*
 * Hosts SpeakTestFinishFragment, passing on the intent's "extra_int" (1 if absent) as its argument
 * under the same key.
 */
package com.ralnedex.lingoskill.speak.ui

import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity

class SpeakTestFinishActivity : BaseActivity() {
    private var extraInt = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

    override fun initViews(savedInstanceState: Bundle?) {
        extraInt = intent.getIntExtra("extra_int", 1)
        val args = Bundle()
        args.putInt("extra_int", extraInt)
        val fragment = SpeakTestFinishFragment()
        fragment.arguments = args
        showFragment(fragment)
    }
}
