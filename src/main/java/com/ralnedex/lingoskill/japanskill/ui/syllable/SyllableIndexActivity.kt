/*
 * Hosts SyllableIndexFragment in the shared single-fragment layout and shows it from initViews.
 * findCachedView looks up each view id once and keeps the result in a lazily created map; a null
 * result is stored but searched again on the next call.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.os.Bundle
import android.view.View
import app.base.activity.BaseActivity
import cn.quavovia.R

class SyllableIndexActivity : BaseActivity() {
    var viewCache: HashMap<Int, View>? = null

    override fun getLayoutId() = R.layout.activity_with_fragment

    override fun initViews(savedInstanceState: Bundle?) {
        showFragment(SyllableIndexFragment())
    }

    override fun findCachedView(i: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var view: View? = this.viewCache!![i]
        if (view == null) {
            view = findViewById<View>(i)
            this.viewCache!![i] = view
        }
        return view
    }
}
