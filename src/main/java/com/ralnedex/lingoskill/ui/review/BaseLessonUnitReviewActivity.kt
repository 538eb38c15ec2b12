/*
 * Hosts a BaseLessonUnitReviewFragment and passes it the launching intent's "extra_long" value
 * under the same key.
 */
package com.ralnedex.lingoskill.ui.review

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.activity.BaseActivity
import cn.quavovia.R

class BaseLessonUnitReviewActivity : BaseActivity() {
	private var lessonUnitId: Long = 0L

	override fun initViews(bundle: Bundle?) {
		// When the extra is absent, -1 is forwarded, not the field's initial 0.
		lessonUnitId = intent.getLongExtra("extra_long", -1L)
		val fragment: Fragment = BaseLessonUnitReviewFragment()
		fragment.arguments = Bundle().apply { putLong("extra_long", lessonUnitId) }
		showFragment(fragment)
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_with_fragment
	}
}
