/*
 * Reads the packaging channel, finds the current process name and starts SDK setup. Analytics and
 * push setup run on a new thread in every process. GrowingIO (started synchronously) and the
 * WeChat and login setup (started on a second thread) run only when the process name is exactly
 * cn.quavovia.
 */
package app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.meituan.android.walle.WalleChannelReader

object AppInitializer {

    fun initSdks(application: Application) {
        val channelInfo = WalleChannelReader.getChannelInfo(application)
        // With no Walle channel info in the package the label falls back to "RELEASE", and that
        // same value goes to both Umeng and GrowingIO.
        val channel = if (channelInfo != null) channelInfo.channel else "RELEASE"

        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = activityManager.runningAppProcesses
        var currentProcessName: String? = null
        // The current process is matched by pid; if no entry matches, the name stays null and the
        // cn.quavovia branch is skipped.
        for (processInfo in runningApps) {
            if (processInfo.pid == Process.myPid()) {
                currentProcessName = processInfo.processName
                break
            }
        }

        Thread(AnalyticsInitTask(application, channel)).start()

        // GrowingIO and the login SDKs start only in the cn.quavovia process, so other processes
        // skip them.
        if ("cn.quavovia" == currentProcessName) {
            GrowingIO.startWithConfiguration(application, Configuration()
                .trackAllFragments()
                .setTestMode(false)
                .setChannel(channel))

            Thread(WeChatAndMiInitTask(application)).start()
        }
    }
}
