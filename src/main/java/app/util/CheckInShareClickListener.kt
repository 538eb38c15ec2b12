/*
 * Handles a tap on the check-in share dialog. It always dismisses the dialog first. For a user who
 * is not logged in, it clears the pending punch-in flag and releases the login helper. For a
 * logged-in user, it appends today's date to the achievement's continuedays, saves it through
 * AchievementManager, shows the share popup and posts event 3. The date is added only once per
 * day, but the popup and event follow on every tap.
 */
package app.util

import app.util2.CommonUtils
import android.view.View

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Achievement

import app.achievement.AchievementManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import com.afollestad.materialdialogs.MaterialDialog

class CheckInShareClickListener(
    private val dialog: MaterialDialog,
    private val callback: OneKeyLoginHelper?,
    private val achievement: Achievement,
    private val context: app.base.activity.BaseActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (LingoSkillApplication.Companion.getEnv().isUnloginUser) {
            LingoSkillApplication.punchInPending = false
            callback?.let {
                it.release()
            }
        } else {
            // continuedays is a ";"-separated string of yyyyMMdd dates, and this is a plain
            // substring test. A date already in the string skips the append and the save.
            if (achievement.continuedays.isNullOrEmpty() || !achievement.continuedays.contains(SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toInt().toString())) {
                achievement.continuedays = achievement.continuedays.orEmpty() + SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toInt().toString() + ";"
                // Double-checked creation of the AchievementManager singleton under the class
                // lock, so two threads cannot each build one.
                if (AchievementManager.instance == null) {
                    synchronized(AchievementManager::class.java) {
                        if (AchievementManager.instance == null) {
                            AchievementManager.instance = AchievementManager()
                        }
                    }
                }
                AchievementManager.instance!!.saveAchievement(achievement)
            }
            PunchInSharePopup(context).show(achievement)
            CommonUtils.postEvent(3, EventBus.getDefault())
        }
    }
}
