/*
 * Schedules the daily SRS review reminder. scheduleSrsReminder always cancels the broadcast alarm
 * first, then re-arms it only when reminders are enabled and at least one review item for the
 * current course has status A or B. The alarm fires at 10:00 today or, once that time has passed,
 * at 10:00 tomorrow, and carries a randomly chosen prompt that includes the count of due items.
 */
package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.achievement.ReviewSpManager
import app.achievement.ReviewStatusComparator
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.ReviewSpDao
import com.ralnedex.lingoskill.unity.ExternalSRSReceiver
import java.util.Calendar
import java.util.Collections
import java.util.Locale

object ReviewAlarmScheduler {
    /**
     * Set from the system service before each use and reassigned inside scheduleSrsReminder.
     */
    lateinit var alarmManager: AlarmManager

    fun scheduleSrsReminder() {
        // Cancel any pending reminder before deciding whether to reschedule it.
        alarmManager = LingoSkillApplication.TestConfig!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(LingoSkillApplication.TestConfig!!, ExternalSRSReceiver::class.java)
        val senderContext = LingoSkillApplication.TestConfig!!
        VdsAgent.onPendingIntentGetBroadcastBefore(senderContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The platform matches PendingIntents by component and request code and ignores extras, so
        // this one also cancels an alarm armed from intent2 below.
        val sender = PendingIntent.getBroadcast(senderContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        VdsAgent.onPendingIntentGetBroadcastAfter(senderContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, sender)
        alarmManager.cancel(sender)
        // Returns only after the cancel, so turning the setting off leaves no alarm pending.
        if (!LingoSkillApplication.appSettings.srsRemind) return
        // Creates the shared ReviewSpManager lazily with a double-checked lock, so concurrent
        // callers end up with one instance.
        if (ReviewSpManager.instance == null) {
            synchronized(ReviewSpManager::class.java) {
                if (ReviewSpManager.instance == null) {
                    ReviewSpManager.instance = ReviewSpManager()
                }
            }
        }
        val queryBuilder = ReviewSpManager.instance!!.dbHelper.reviewSpDao.queryBuilder()
        // Keeps rows whose LastStatus is A or B and whose CWSId begins with the current course
        // code through a SQL LIKE prefix match.
        queryBuilder.where(ReviewSpDao.Properties.LastStatus.`in`("A", "B"),
                ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"))
        val reviewList = queryBuilder.list()
        Collections.shuffle(reviewList)
        reviewList.sortWith(ReviewStatusComparator)
        // With nothing to review, no new alarm is set and the earlier cancel stands.
        if (reviewList.isEmpty()) return

        // Once today's reminder time has passed, remind at 10:00 tomorrow instead.
        val time: Long = run {
            // For example, at 09:30 the alarm targets today at 10:00, while at 10:05 the branch
            // below moves it to 10:00 on the next calendar day.
            if (System.currentTimeMillis() >= nextReminderTime()) {
                val now2 = Calendar.getInstance()
                now2[Calendar.HOUR_OF_DAY] = 10
                now2[Calendar.MINUTE] = 0
                now2[Calendar.SECOND] = 0
                // Adding to DATE rolls over month and year ends.
                now2.add(Calendar.DATE, 1)
                now2.timeInMillis
            } else {
                nextReminderTime()
            }
        }
        alarmManager = LingoSkillApplication.TestConfig!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent2 = Intent(LingoSkillApplication.TestConfig!!, ExternalSRSReceiver::class.java)
        intent2.putExtra("source", "alarm")
        // Picks one of three prompt strings at random on each call.
        val stringID = arrayOf(R.string.alarm_prompt, R.string.alarm_prompt_2, R.string.alarm_prompt_3).random()
        val promptFormat = LingoSkillApplication.TestConfig!!.applicationContext.resources.getString(stringID)
        // reviewList.size fills the format's argument, so 12 matching items put 12 into the
        // prompt, using the device's default locale.
        val prompt: String = java.lang.String.format(Locale.getDefault(), promptFormat, reviewList.size)
        intent2.putExtra("default", prompt)
        val sender2Context = LingoSkillApplication.TestConfig!!
        VdsAgent.onPendingIntentGetBroadcastBefore(sender2Context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT)
        // Uses the same request code and component as sender, and FLAG_UPDATE_CURRENT replaces the
        // extras of any existing match with source and default.
        val sender2 = PendingIntent.getBroadcast(sender2Context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT)
        VdsAgent.onPendingIntentGetBroadcastAfter(sender2Context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT, sender2)

        try {
            // Before API 23 setExact is used; from API 23 setExactAndAllowWhileIdle lets the alarm
            // fire during Doze. Failures are only printed, which leaves no alarm set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, sender2)
            } else {
                try {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sender2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns today at 10:00:00 local time; the millisecond field is not reset, so it keeps the
     * current millisecond.
     */
    fun nextReminderTime(): Long {
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 10)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.timeInMillis
    }
}
