/*
 * Runs a syllable test for the lesson passed in the intent. It shows the test fragment in
 * fl_container and connects it to a SyllableTestPresenter. If the container already holds that
 * fragment, as after the activity is recreated, the fragment is reused and only a new presenter is
 * created. The back key finishes the activity while the test fragment is shown.
 */
package com.ralnedex.lingoskill.ar.ui.syllable

import android.os.Bundle
import android.view.KeyEvent
import app.base.activity.BaseActivity
import app.syllable.test.SyllableTestPresenter
import cn.quavovia.R
import com.ralnedex.lingoskill.ar.ui.`object`.ARSyllableLesson

class ARSyllableTestActivity : BaseActivity() {

    var lesson: ARSyllableLesson? = null

    override fun initViews(savedInstanceState: Bundle?) {
        // parse intent
        lesson = intent.getParcelableExtra("extra_object")
        val oldFragment = supportFragmentManager
            .findFragmentById(R.id.fl_container)
        if (oldFragment == null || oldFragment !is ARSyllableTestFragment) {
            val args = Bundle().apply { putInt("extra_int", lesson!!.lessonId) }
            val fragment = ARSyllableTestFragment()
            fragment.arguments = args
            showFragment(fragment)
            SyllableTestPresenter(fragment, this, lesson!!)
        } else {
            SyllableTestPresenter(
                supportFragmentManager
                    .findFragmentById(R.id.fl_container
                    )!! as ARSyllableTestFragment, this, lesson!!
            )
        }
    }


    override fun getLayoutId(): Int =
        R.layout.activity_container

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val cf = currentFragment
            if (cf != null) {
                if (cf is ARSyllableTestFragment) {
                    if (cf.isAdded) {
                        // The event is consumed as soon as the fragment is added, even if it has
                        // no activity to finish.
                        run { if (cf.activity != null) cf.requireActivity().finish() }
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
