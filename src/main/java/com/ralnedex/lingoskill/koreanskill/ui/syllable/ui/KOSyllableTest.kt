/*
 * Runs the syllable test for a KOCharLesson read from the "extra_object" intent extra. In
 * initViews, if the container already holds a KOSyllableTestFragment, a new SyllableTestPresenter
 * is attached to it. If it holds a SyllableFinishFragment, nothing is done. Otherwise a new test
 * fragment is created with the lesson as its argument, shown, and given a presenter. While the
 * test fragment is current, the back key opens a quit bottom sheet instead of leaving.
 * createIntent builds the launching intent under the same key.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.torrenex.index.presenter.SyllableTestPresenter
import app.base.activity.BaseActivity
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableFinishFragment
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson
import com.ralnedex.lingoskill.ui.base.LessonQuitBottomSheetDialogFragment

class KOSyllableTest : BaseActivity() {

    private var lesson: KOCharLesson? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_container
    }

    override fun initViews(bundle: Bundle?) {
        // Every branch except the finish-screen one uses lesson!!, so starting without this extra
        // throws. createIntent sets this key.
        lesson = intent.getParcelableExtra("extra_object")

        val fragmentC = supportFragmentManager.findFragmentById(R.id.fl_container)

        // The activity keeps no reference to the presenter, so an existing test fragment gets a
        // newly built one each time initViews runs.
        if (fragmentC != null && fragmentC is KOSyllableTestFragment) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fl_container) as KOSyllableTestFragment

            SyllableTestPresenter(fragment, this, lesson!!)
        } else if (fragmentC != null && fragmentC is SyllableFinishFragment) {
            // The finish screen is already showing
        } else {
            val lesson = this.lesson!!

            // Create fragment and give it the lesson as an argument
            val args = Bundle()
            args.putParcelable("extra_object", lesson)

            val fragment = KOSyllableTestFragment()
            fragment.arguments = args

            showFragment(fragment)

            SyllableTestPresenter(fragment, this, this.lesson!!)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        var isReturn = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // While a test fragment is current, back is consumed: true is returned whether or not
            // the dialog is shown, so back never closes the activity here. Any other fragment,
            // such as the finish screen, goes to super.
            if (currentFragment != null && (currentFragment is KOSyllableTestFragment || currentFragment == null)) {
                val paragraphFragment = currentFragment as KOSyllableTestFragment?

                if (paragraphFragment != null) {
                    // The dialog is shown only while the fragment reports a non-null baseActivity.
                    if (keyCode == KeyEvent.KEYCODE_BACK && null != paragraphFragment.baseActivity) {
                        val dialogFragment: DialogFragment = LessonQuitBottomSheetDialogFragment()
                        val childFragmentManager: FragmentManager = paragraphFragment.childFragmentManager
                        // It is shown on the fragment's child manager under a fixed tag, and
                        // VdsAgent is given that same manager and tag.
                        dialogFragment.show(childFragmentManager, "LessonQuitBottomSheetDialogFragment")
                        VdsAgent.showDialogFragment(dialogFragment, childFragmentManager, "LessonQuitBottomSheetDialogFragment")
                        return true
                    }
                }
                return true
            } else {
                isReturn = super.onKeyDown(keyCode, event)
            }
        } else {
            isReturn = super.onKeyDown(keyCode, event)
        }

        return isReturn
    }


    private var cachedViews: HashMap<Int, View?>? = null

    override fun findViewCached(viewId: Int): View? {
        if (cachedViews == null) cachedViews = HashMap()

        // As in the introduction activity, a null result is stored but not returned from the
        // cache, so it is looked up again.
        var tmpView = cachedViews!![viewId]

        if (tmpView != null) return tmpView

        tmpView = findViewById<View>(viewId)

        cachedViews!![viewId] = tmpView

        return tmpView
    }

    companion object {

        /**
         * Stores the lesson under "extra_object", the key initViews reads back.
         */
        fun createIntent(context: Context, lesson: KOCharLesson): Intent {
            val intent = Intent(context, KOSyllableTest::class.java)
            intent.putExtra("extra_object", lesson)
            return intent
        }
    }
}
