package com.ralnedex.lingoskill

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Test helper: runs the main looper until the activity under test starts another one. */
object Launch {
    fun waitForNextActivity(activity: Activity, timeoutMillis: Long = 5000): Intent {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started by ${activity.javaClass.simpleName}")
    }
}
