/*
 * Hosts a single BaseFlashCardTest fragment and passes it one of two launch extras: the int extra
 * if one was supplied, otherwise the boolean.
 */
package com.ralnedex.lingoskill.ui.review

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.activity.BaseActivity
import cn.quavovia.R

class BaseFlashCardTestActivity : BaseActivity() {
	private var extraBoolean = false
	private var extraInt = -1

	override fun initViews(bundle: Bundle?) {
		extraBoolean = intent.getBooleanExtra("extra_boolean", false)
		extraInt = intent.getIntExtra("extra_int", -1)
		// A missing "extra_int" reads as -1. In that case only the boolean is forwarded; otherwise
		// only the int is forwarded and the boolean is dropped.
		if (extraInt == -1) {
			val fragment: Fragment = BaseFlashCardTest()
			fragment.arguments = Bundle().apply { putBoolean("extra_boolean", extraBoolean) }
			showFragment(fragment)
		} else {
			val fragment: Fragment = BaseFlashCardTest()
			fragment.arguments = Bundle().apply { putInt("extra_int", extraInt) }
			showFragment(fragment)
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_with_fragment
	}

}
