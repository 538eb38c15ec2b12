/*
 * Handles a tap on the billing success screen's punch-in button. If today is not yet recorded, it
 * appends today to the achievement's continuedays string and saves the achievement. On every tap
 * it then refreshes the punch count, shows the share popup and reloads history, all through the
 * activity passed in.
 */
package app.billing

import android.text.TextUtils
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.billing.BillingSuccessActivity
import app.achievement.AchievementManager
import app.util.PunchInSharePopup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AchievementClickListener(private val activity: BillingSuccessActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // continuedays holds yyyyMMdd days, each followed by a semicolon, and is checked by
        // substring search. An empty or null value counts as not yet recorded. toInt().toString()
        // leaves an eight-digit date unchanged.
        if (TextUtils.isEmpty(activity.achievement.continuedays) || !activity.achievement.continuedays.contains(
                SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .format(Calendar.getInstance().time).toInt().toString()
            )
        ) {
            activity.achievement.setContinuedays(
                activity.achievement.continuedays.orEmpty() +
                        SimpleDateFormat(
                            "yyyyMMdd",
                            Locale.getDefault()
                        ).format(Calendar.getInstance().time).toInt().toString() + ";"
            )
            // The shared manager is created lazily with double-checked locking before the save.
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!
                .saveAchievement(activity.achievement)
        }
        // These steps run whether or not today was already recorded. The popup is created once and
        // then reused.
        activity.updatePunchCount()
        if (null == activity.viewModel) activity.viewModel =
            PunchInSharePopup(activity)
        activity.viewModel!!.show(activity.achievement)
        activity.loadHistory()
    }
}
