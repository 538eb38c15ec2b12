/*
 * Opens a test-out run: it resets the repeat flags in env, reads the lesson and unit ids from the
 * intent and shows a BaseLessonTestOutFragment for them.
 */
package com.ralnedex.lingoskill.ui.learn

import android.os.Bundle
import android.view.KeyEvent
import app.learn.presenter.LessonBaseActivity
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.umeng.analytics.MobclickAgent

class LessonTestOutActivity : LessonBaseActivity() {

    private var lessonId: Long = 0
    private var unitId: Long = 0

    override fun getLayoutId() = R.layout.activity_with_fragment

    override fun initViews2(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this@LessonTestOutActivity, "TestOutEnter")
        // Both flags are cleared and saved on every entry, then isRepeatRegex is turned back on
        // only when the key language is 25 or 26.
        env.isLessonTestRepeat = false
        env.updateEntry("isLessonTestRepeat")
        env.isRepeatRegex = false
        env.updateEntry("isRepeatRegex")
        if (arrayOf(25, 26).contains(LingoSkillApplication.getEnv().keyLanguage)) {
            env.isRepeatRegex = true
            env.updateEntry("isRepeatRegex")
        }
        lessonId = intent.getLongExtra("extra_long", -1)
        unitId = intent.getLongExtra("extra_long_2", -1)
        // On restore, a fragment other than BaseLessonTestOutFragment is shown again, otherwise a
        // new one is built with the same ids and true.
        if (savedInstanceState == null) {
            showFragment(BaseLessonTestOutFragment.newInstance(lessonId, true, unitId))
        } else {
            val fragment = currentFragment
            if (fragment != null && fragment !is BaseLessonTestOutFragment) {
                supportFragmentManager.beginTransaction().show(fragment).commit()
            } else {
                showFragment(BaseLessonTestOutFragment.newInstance(lessonId, true, unitId))
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only when the current fragment is a BaseLessonTestFragment,
            // whose handleKeyDown receives it; any other case uses default handling.
            if (currentFragment != null && currentFragment is BaseLessonTestFragment) {
                (currentFragment as BaseLessonTestFragment).handleKeyDown(keyCode, event)
            } else {
                return super.onKeyDown(keyCode, event)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
