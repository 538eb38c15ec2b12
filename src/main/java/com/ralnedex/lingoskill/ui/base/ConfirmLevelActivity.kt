/*
 * Offers two choices at level selection and then opens MainActivity as a fresh task. The no-basics
 * choice leaves progress as it is. The has-basics choice overwrites fields on the current
 * achievement, saves it through the AchievementManager singleton, and then navigates.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity
import app.achievement.AchievementManager
import kotlinx.android.synthetic.main.activity_confirm_level.*

class ConfirmLevelActivity : BaseActivity() {

    override fun getLayoutId(): Int =
        R.layout.activity_confirm_level

    override fun initViews(savedInstanceState: Bundle?) {
        // Double-checked lazy creation of the shared AchievementManager, locked on its class, so
        // the !! below cannot hit null.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        // Read once when the views are set up; the has-basics click changes this same object.
        val b = AchievementManager.instance!!.currentAchievement
        fl_have_no_basic.setOnClickListener {
            val rtModel = Intent(this@ConfirmLevelActivity, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes this screen and everything below it, so Back cannot
            // return here.
            rtModel.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(rtModel)

        }
        fl_have_basic.setOnClickListener {
            // These fixed values replace whatever progress the achievement held before it is
            // saved.
            b.score_kaohe = "93:81;94:81;95:81;"
            b.main = "1:26:1"
            b.setCurrentEnteredUnitId(27L)
            // The same null-guard is repeated before saving, in case the instance is gone by click
            // time.
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(b)
            val rtModel = Intent(this@ConfirmLevelActivity, MainActivity::class.java)
            rtModel.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(rtModel)
        }
    }
}
