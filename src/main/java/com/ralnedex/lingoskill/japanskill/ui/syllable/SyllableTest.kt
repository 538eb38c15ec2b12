/*
 * Hosts the syllable test in one container and attaches a SyllableTestPresenter to it. On startup
 * it reuses a test fragment the fragment manager still holds, or shows a new one carrying the
 * lesson index. A new one is not shown when a finish fragment already fills the container. Both
 * the reuse path and the new-fragment path build a presenter over the test fragment. While a test
 * fragment is current, the back key opens a quit confirmation sheet instead of leaving.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import app.util2.CommonUtils
import app.base.activity.BaseActivity
import app.lessonindex.presenter.SyllableTestPresenter
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.ui.base.LessonQuitBottomSheetDialogFragment

class SyllableTest : BaseActivity() {
    /**
     * Lesson index read from the "extra_int" extra; it is 0 when the launching intent lacks it.
     */
    private var lessonIndex: Int = 0
    
    override fun initViews(savedInstanceState: Bundle?) {
		lessonIndex = intent.getIntExtra("extra_int", 0)
		val fragment = supportFragmentManager.findFragmentById(R.id.fl_container)
		if (fragment == null || fragment !is SyllableTestFragment) {
			// A finish fragment that is already shown is left in place
			if (fragment == null || fragment !is SyllableFinishFragment) {
				val fg = SyllableTestFragment()
				val arguments = CommonUtils.makeBundle("extra_int", lessonIndex)
				fg.arguments = arguments
				this.showFragment(fg)
				// The new fragment and its presenter use the same lesson index, once as an
				// argument and once as a constructor parameter.
				SyllableTestPresenter(fg, this, lessonIndex)
			}
		} else {
			val syllableTestFragment = supportFragmentManager.findFragmentById(R.id.fl_container) as SyllableTestFragment
			// A test fragment that was restored, for example after recreation, gets a fresh
			// presenter too, so the view is never left without one.
			SyllableTestPresenter(syllableTestFragment, this, lessonIndex)
		}
	}
    
    override fun getLayoutId(): Int = R.layout.activity_container

    /**
     * Back is consumed (returns true) on every branch where the current fragment is a test
     * fragment. The quit sheet appears only when that fragment is attached to an activity. Other
     * keys and other fragments go to the base handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment != null) {
				val fragment = currentFragment
				if (fragment == null || fragment is SyllableTestFragment) {
					val fg = currentFragment as SyllableTestFragment?
					if (fg != null) {
						if (keyCode == KeyEvent.KEYCODE_BACK && fg.baseActivity != null) {
							val dialogFragment: DialogFragment = LessonQuitBottomSheetDialogFragment()
							val childFragmentManager = fg.childFragmentManager
							// The sheet is shown in the fragment's child manager under a fixed
							// tag, and the VdsAgent call reports the same show to the analytics
							// SDK.
							dialogFragment.show(childFragmentManager, "LessonQuitBottomSheetDialogFragment")
							VdsAgent.showDialogFragment(dialogFragment, childFragmentManager, "LessonQuitBottomSheetDialogFragment")
							return true
						} else {
							return true
						}
					} else {
						return true
					}
				} else {
					return super.onKeyDown(keyCode, event)
				}
			} else {
				return super.onKeyDown(keyCode, event)
			}
		} else {
			return super.onKeyDown(keyCode, event)
		}
	}
    
    companion object {
		/**
		 * The lesson index goes into the same "extra_int" key that initViews reads back.
		 */
		fun newIntent(context: Context, lessonIndex: Int): Intent {
			val intent = Intent(context, SyllableTest::class.java)
			intent.putExtra("extra_int", lessonIndex)
			return intent
		}
	}
}
