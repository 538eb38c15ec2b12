/*
 * Builds an intent that carries a model string, then forwards that string under the same key to a
 * DebugTestFragment shown in the single-fragment layout.
 */
package com.ralnedex.lingoskill.ui.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.quavovia.R

import app.learn.presenter.LessonBaseActivity

class DebugTestActivity : LessonBaseActivity() {

    companion object{
        /**
         * The "extra_string" key must match the one read in initViews and in DebugTestFragment.
         */
        fun newIntent(context: Context, modelStr: String): Intent {
            return Intent(context, DebugTestActivity::class.java).apply {
                putExtra("extra_string",  modelStr)
            }
        }
    }

    private var modelStr: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

    override fun initViews2(savedInstanceState: Bundle?) {
        modelStr = intent.getStringExtra("extra_string")
        val bundle = Bundle().apply {
            // If the activity starts without the extra, the !! throws here.
            putString("extra_string", modelStr!!)
        }
        showFragment(DebugTestFragment().apply { arguments = bundle }as Fragment
        )
    }

}
