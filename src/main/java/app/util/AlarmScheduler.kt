/*
 * Works out the next time a repeating daily reminder should fire and registers it with
 * AlarmManager. The caller runs the static scheduleNextAlarm, which copies the stored alarm time
 * and day mask from the "conf" preferences into Env. It then parses them through an AlarmScheduler
 * instance and walks forward day by day to the first enabled day still in the future. That moment
 * is set as an exact wakeup broadcast to ExternalReceiver.
 */
package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.unity.ExternalReceiver
import com.ralnedex.lingoskill.unity.env.Env
import java.util.Calendar

/**
 * Parses "H:M" or "H:M:S" plus a colon-separated day mask; time needs at least two numeric parts
 * or the constructor throws.
 */
class AlarmScheduler(time: String, dayOfWeek: String) {
    companion object {
        /**
         * Re-schedule next alarm
         */
        @JvmStatic
        fun scheduleNextAlarm() {
            // Without an Env there is nothing to read, so no alarm is set.
            val env = Env.getSimpleEnv() ?: return
            val context = LingoSkillApplication.context!!
            val sp = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
            // Stored preferences win over the Env values and are written back into Env before
            // parsing.
            env.alarmTime = sp.getString("alarmTime", env.alarmTime)
            env.alarmDayOfWeek = sp.getString("alarmDayOfWeek", env.alarmDayOfWeek)

            val scheduler = AlarmScheduler(env.alarmTime, env.alarmDayOfWeek)
            // MAX_VALUE marks "no enabled day found" and is checked below.
            var nextAlarmTime = Long.MAX_VALUE
            if (scheduler.anyDayEnabled) {
                val now = System.currentTimeMillis()
                // Starts from today at the configured time, so today still counts if that time has
                // not passed yet.
                val cal = Calendar.getInstance()
                cal[Calendar.HOUR_OF_DAY] = scheduler.hour
                cal[Calendar.MINUTE] = scheduler.minute
                cal[Calendar.MILLISECOND] = 0
                cal[Calendar.SECOND] = scheduler.second
                // Ends after at most 8 checks: for a Monday-only mask on a Monday past the alarm
                // time, it steps through the rest of the week to the next Monday.
                while (true) {
                    val day = cal[Calendar.DAY_OF_WEEK]
                    if (scheduler.enabledDays[day - 1] == 1 && cal.timeInMillis > now) {
                        nextAlarmTime = cal.timeInMillis
                        break
                    }
                    cal.add(Calendar.DATE, 1)
                }
            }
            if (nextAlarmTime < System.currentTimeMillis()) {
                return
            }
            // With no enabled day nothing is scheduled and nothing is cancelled.
            if (nextAlarmTime == Long.MAX_VALUE) {
                return
            }

            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val i = Intent(context.applicationContext, ExternalReceiver::class.java)
            i.putExtra("source", "alarm")
            val broadcastContext = context.applicationContext
            VdsAgent.onPendingIntentGetBroadcastBefore(
                broadcastContext,
                0,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT)
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call,
            // so a new alarm replaces the previous one.
            val pendingIntent = PendingIntent.getBroadcast(
                broadcastContext,
                0,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT)
            VdsAgent.onPendingIntentGetBroadcastAfter(
                broadcastContext,
                0,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT,
                pendingIntent)
            // Any failure here is only printed, so the alarm stays unset and the caller is not
            // told.
            try {
                // setExactAndAllowWhileIdle needs API 23 and can fire during Doze; older releases
                // fall back to setExact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                            nextAlarmTime,
                            pendingIntent)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                } else {
                    am.setExact(AlarmManager.RTC_WAKEUP, nextAlarmTime, pendingIntent)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    val hour: Int
    val minute: Int
    /**
     * Stays 0 when the time string has only hour and minute.
     */
    var second = 0
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
     */
    val enabledDays: IntArray
    var anyDayEnabled = false

    init {
        enabledDays = IntArray(7)
        // Trailing empty parts are dropped, so "8:30:" gives ["8", "30"].
        var times = time.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        hour = times[0].trim { it <= ' ' }.toInt()
        minute = times[1].trim { it <= ' ' }.toInt()
        if (times.size > 2) {
            second = times[2].trim { it <= ' ' }.toInt()
        }
        // A mask such as "1:0:0:0:0:0:1" enables Sunday and Saturday; missing trailing days stay
        // 0, and more than seven entries throw.
        times = dayOfWeek.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        run {
            var i = 0
            while (i < times.size) {
                // Values other than 1 are kept but count as disabled.
                enabledDays[i] = times[i].toInt()
                if (enabledDays[i] == 1) {
                    anyDayEnabled = true
                }
                i++
            }
        }
    }
}
