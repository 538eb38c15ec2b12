/*
 * Hosts a single BaseTipsFragment. newIntent packs a string, a long and an int into the intent,
 * and initViews copies them into the fragment's arguments under the same keys before showing it.
 */
package com.ralnedex.lingoskill.ui.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.activity.BaseActivity
import cn.quavovia.R

class BaseTipsActivity: BaseActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context, string: String, extraLong: Long, extraInt: Int): Intent {
            val intent = Intent(context, BaseTipsActivity::class.java)
            intent.putExtra("extra_string", string)
            intent.putExtra("extra_long", extraLong)
            intent.putExtra("extra_int", extraInt)
            return intent
        }

    }
    private var tips: String? = null
    private var extraLong: Long = 0
    private var extraInt: Int = 0
    override fun initViews(savedInstanceState: Bundle?) {

        tips = intent.getStringExtra("extra_string")
        // A missing long or int becomes -1.
        extraLong = intent.getLongExtra("extra_long", -1L)
        extraInt = intent.getIntExtra("extra_int", -1)
        val bundle = Bundle()
        // This throws if the "extra_string" extra was not supplied.
        bundle.putString("extra_string", tips!!)
        bundle.putLong("extra_long", extraLong)
        bundle.putInt("extra_int", extraInt)
        val fragment = BaseTipsFragment()
        fragment.arguments = bundle
        showFragment(fragment)

    }



    /**
     * This is a container layout for the shown fragment.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }


}
