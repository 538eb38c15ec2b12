/*
 * Hosts one ScDetailFragment. The TravelCategory that arrives in the launching intent under
 * extra_object is passed into the fragment's arguments under the same key and shown in the
 * single-fragment layout.
 */
package com.ralnedex.lingoskill.sc.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.activity.BaseActivity
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.TravelCategory
import java.util.HashMap

class ScDetailActivity : BaseActivity() {

    private var category: TravelCategory? = null
    private var viewCache: HashMap<Int, View?>? = null

    override fun initViews(_savedInstanceState: Bundle?) {
        category = intent.getParcelableExtra("extra_object")
        val bundle = Bundle()
        // Throws if the intent carried no category.
        bundle.putParcelable("extra_object", category!!)
        val fragment: Fragment = ScDetailFragment()
        fragment.setArguments(bundle)
        showFragment(fragment)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_with_fragment

    /**
     * Caches found views by id. Misses are not cached.
     */
    override fun findViewCached(viewId: Int): View? {
        viewCache = viewCache ?: hashMapOf()
        return viewCache!![viewId] ?: findViewById<View>(viewId)?.apply { viewCache!![viewId] = this }
    }
}
