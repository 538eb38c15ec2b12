/*
 * Hosts a lesson test by building a BaseLessonTestFragment from the intent extras and routing the
 * back key to whichever fragment is showing. initViews2 copies the extras into fields once. Those
 * fields are reused whenever the test fragment is rebuilt, after a restore or after the result for
 * request 3004. The back key goes to the test fragment's own handler, while either finish fragment
 * ends the activity.
 */
package com.ralnedex.lingoskill.ui.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.learn.presenter.LessonBaseActivity
import cn.quavovia.R
import com.umeng.analytics.MobclickAgent

@Suppress("PrivatePropertyName")
class LessonTestActivity : LessonBaseActivity() {

    /**
     * Filled from the intent in initViews2 and passed unchanged to each new
     * BaseLessonTestFragment; missing extras give -1 for the longs, 1 for the ints and false for
     * the boolean.
     */
    private var extraLong = 0L
    private var extraLong2 = 0L
    private var extraInt = 0
    private var extraInt2 = 0
    private var extraBoolean = false

    override fun getLayoutId(): Int = R.layout.activity_lesson_test

    override fun initViews2(savedInstanceState: Bundle?) {
        extraLong = intent.getLongExtra("extra_long", -1L)
        extraLong2 = intent.getLongExtra("extra_long_2", -1L)
        intent.getStringExtra("extra_string")
        extraBoolean = intent.getBooleanExtra("extra_boolean", false)
        extraInt = intent.getIntExtra("extra_int", 1)
        extraInt2 = intent.getIntExtra("extra_int_2", 1)

        if (savedInstanceState == null) {
            // All four branches show the same test fragment. Only a non-logged-in user with key
            // language 3 entering for the first time also has isFirstTimeEnterENLesson cleared and
            // saved through updateEntry, so that happens once.
            if (extraInt2 >= 3) {
                val env = env
                if (env.isUnloginUser) {

                    if (env.keyLanguage == 3 && env.isFirstTimeEnterENLesson) {
                        showFragment(BaseLessonTestFragment.newInstance(extraLong, extraLong2, extraInt, extraInt2, extraBoolean))
                        env.isFirstTimeEnterENLesson = false
                        env.updateEntry("isFirstTimeEnterENLesson")
                    } else {
                        showFragment(BaseLessonTestFragment.newInstance(extraLong, extraLong2, extraInt, extraInt2, extraBoolean))
                    }
                } else {
                    showFragment(BaseLessonTestFragment.newInstance(extraLong, extraLong2, extraInt, extraInt2, extraBoolean))
                }
            } else {
                showFragment(BaseLessonTestFragment.newInstance(extraLong, extraLong2, extraInt, extraInt2, extraBoolean))
            }
            // Both ints default to 1, so an intent without those extras also logs this event.
            if (extraInt2 == 1 && extraInt == 1) {
                MobclickAgent.onEvent(this@LessonTestActivity, "EnterU1L1")
            }
        } else {
            // On restore, a fragment other than the test fragment is shown again as it is. A
            // missing or test fragment is replaced by a new test fragment built from the same
            // extras.
            val fragment = currentFragment
            if (fragment != null && fragment !is BaseLessonTestFragment) {
                supportFragmentManager.beginTransaction().show(fragment).commit()
            } else {
                showFragment(BaseLessonTestFragment.newInstance(extraLong, extraLong2, extraInt, extraInt2, extraBoolean))
            }
        }
    }

    companion object {
        /**
         * Puts the keys that initViews2 reads, except extra_string and extra_boolean, so the
         * boolean falls back to false.
         */
        fun newIntent(context: Context, lessonId: Long, from: Long, ui: Int, ui2: Int): Intent {
            return Intent(context, LessonTestActivity::class.java).apply {
                putExtra("extra_long", lessonId)
                putExtra("extra_long_2", from)
                putExtra("extra_int", ui)
                putExtra("extra_int_2", ui2)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 3004, a logged-in user gets a fresh test fragment, and any exception
        // from showing it is only printed; a user still not logged in ends the activity.
        if (requestCode == 3004) {
            if (!env.isUnloginUser) {
                try {
                    showFragment(BaseLessonTestFragment.newInstance(extraLong, extraLong2, extraInt, extraInt2, extraBoolean))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press in each matched case, so default handling
            // runs only when none of the three fragment types is current.
            return if (currentFragment != null && currentFragment is BaseLessonTestFragment) {
                (currentFragment as BaseLessonTestFragment).handleKeyDown(keyCode, event)
                true
            } else if (currentFragment != null && currentFragment is BaseLessonTestFinishFragment3) {
                val fragment = currentFragment as BaseLessonTestFinishFragment3
                if (keyCode == KeyEvent.KEYCODE_BACK && fragment.activity != null) {
                    fragment.requireActivity().finish()
                }
                true
            } else if (currentFragment != null && currentFragment is BaseLessonTestFinishInfoFragment) {
                val fragment = currentFragment as BaseLessonTestFinishInfoFragment
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    fragment.baseActivity!!.finish()
                }
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else return super.onKeyDown(keyCode, event)
    }
}
