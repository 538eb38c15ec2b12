package com.ralnedex.lingoskill.unity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.ReviewAlarmScheduler

/**
 * Receives the SRS review reminder that ReviewAlarmScheduler sets. The alarm's intent already
 * carries the prompt under "default", so it is posted as it is; then the next reminder is set.
 */
class ExternalSRSReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            // Only broadcasts with source "alarm" are handled, as in ExternalReceiver.
            if (intent?.getStringExtra("source") == "alarm") {
                ExternalReceiver.showNotification(intent, context)
                ReviewAlarmScheduler.scheduleSrsReminder()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
