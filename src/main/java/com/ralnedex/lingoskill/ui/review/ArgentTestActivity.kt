/*
 * Forwards the ReviewSp list received under "extra_array_list" into a new argument bundle under
 * the same key and shows it in BaseArgentTestFragment, which reads that key back when it builds
 * its presenter.
 */
package com.ralnedex.lingoskill.ui.review

import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity
import com.ralnedex.lingoskill.`object`.ReviewSp

class ArgentTestActivity: BaseActivity() {

    var argents: List<ReviewSp>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

    override fun initViews(savedInstanceState: Bundle?) {
        argents = intent.getParcelableArrayListExtra("extra_array_list")
        val b = Bundle()
        b.putParcelableArrayList("extra_array_list", argents!! as java.util.ArrayList<out android.os.Parcelable>)
        showFragment(BaseArgentTestFragment().apply {
            arguments = b
        })
    }

}
