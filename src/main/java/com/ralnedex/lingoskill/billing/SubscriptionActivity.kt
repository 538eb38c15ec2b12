/*
 * Shows SubscriptionIntroFragment inside the generic single-fragment layout; findViewCached keeps
 * findViewById results per id in a map created on first use.
 */
package com.ralnedex.lingoskill.billing

import android.os.Bundle
import android.view.View
import cn.quavovia.R
import app.base.activity.BaseActivity

class SubscriptionActivity : BaseActivity() {
    private var viewCache10: HashMap<Int, View>? = null

    override fun getLayoutId(): Int =R.layout.activity_with_fragment

    override fun initViews(savedInstanceState: Bundle?) {
        showFragment(SubscriptionIntroFragment())
    }

    override fun findViewCached(layoutID: Int): View {
        if (viewCache10 == null) {
            viewCache10 = hashMapOf()
        }

        return viewCache10?.get(layoutID) ?: run {
            val result = findViewById<View>(layoutID)
            viewCache10!![layoutID] = result
            result
        }
    }
}
