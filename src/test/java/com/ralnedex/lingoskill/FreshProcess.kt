package com.ralnedex.lingoskill

import app.achievement.AchievementDbHelper
import app.base.BaseApplication
import app.achievement.AchievementManager
import app.achievement.BaseDbHelper
import app.achievement.BillingManager
import app.achievement.DatabaseManager
import app.achievement.LanguageDao
import app.achievement.LocalDataManager
import app.achievement.ReviewSpManager
import app.travel.db.TravelDatabase
import app.travel.phrase.TravelPhraseHelper
import com.ralnedex.lingoskill.unity.env.Env
import android.animation.AnimationHandler
import com.liulishuo.filedownloader.FileDownloadServiceProxy
import com.liulishuo.filedownloader.util.FileDownloadHelper
import android.content.Context
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowLooper

/**
 * Each test is a new process, as on a device: Robolectric keeps one sandbox (and so the app's static
 * fields) for every test of a run, so before each test's application starts, the settings and the
 * database holders the app keeps in statics start over. Found through META-INF/services.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // No code left running from the test before reads the settings of its install.
        BaseApplication::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, null)
        // A thread the test before left can still build Env from its install's settings before this application
        // is up: it finds them empty, as this install's are.
        (BaseApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.get(null) as Context?)
            ?.getSharedPreferences("conf", 0)?.edit()?.clear()?.commit()
        Env::class.java.getDeclaredField("env").apply { isAccessible = true }.set(null, null)
        Env.appStartup = true
        listOf(LanguageDao::class, DatabaseManager::class, AchievementDbHelper::class, ReviewSpManager::class,
            LocalDataManager::class, AchievementManager::class, BaseDbHelper::class, BillingManager::class,
            TravelDatabase::class, TravelPhraseHelper::class, com.xiaomi.gamecenter.sdk.MiCommplatform::class)
            .forEach { it.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
        listOf("app.db.jpchar.JpCharDaoHolder", "app.db.version.KoCharRepository")
            .forEach { Class.forName(it).getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
        app.base.rx.UiUtils.toast = null
        // The downloader's link to the service the test before bound: its unbind looks for that test's application, so
        // no later unbind finds it and it would count as connected (the offline screen then shows "pause", not "download").
        FileDownloadHelper.getAppContext()?.let { FileDownloadServiceProxy::class.java.getDeclaredField("handler").apply { isAccessible = true }.let { f -> f.set(FileDownloadServiceProxy.getImpl(), f.get(FileDownloadServiceProxy::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance())) } }
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        app.prefs.Preferences.sharedPreferences = null
        // Nor do the test before's animations and looper threads (the downloader's checkers, handler threads):
        // they would run on, and every later frame and clock step would wait on them.
        AnimationHandler.getInstance().let { handler ->
            listOf("mAnimationCallbacks", "mCommitCallbacks", "mDelayedCallbackStartTime").forEach { name ->
                val callbacks = AnimationHandler::class.java.getDeclaredField(name).apply { isAccessible = true }.get(handler)
                if (callbacks is MutableCollection<*>) callbacks.clear() else (callbacks as MutableMap<*, *>).clear()
            }
        }
        ShadowLooper.getAllLoopers().filter { it.thread.name.matches(Regex("PauseAllChecker|Thread-\\d+|ExoPlayer:Playback")) }
            .forEach { it.quit() }
        // Nor its Rx timers (a review screen's interval posts to the main thread for good).
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
    }
}
