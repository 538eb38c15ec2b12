package com.ralnedex.lingoskill

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import cn.quavovia.R
import com.liulishuo.filedownloader.FileDownloadMessageStation
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.services.FileDownloadService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.`object`.LanguageExpandableItem2
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.base.ConfirmLevelActivity
import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.base.MeFragment
import com.ralnedex.lingoskill.ui.base.SplashActivity
import com.ralnedex.lingoskill.ui.base.SplashChooseKeyLanguageActivity
import com.ralnedex.lingoskill.ui.base.SplashIndexActivity
import com.ralnedex.lingoskill.ui.learn.LessonIndexActivity
import com.ralnedex.lingoskill.unity.env.Env
import com.ralnedex.lingoskill.widget.worker.MainProgressSyncWorker
import com.ralnedex.lingoskill.`object`.BillingStatus
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.lingo.core.util.MedalUtil
import app.prefs.Preferences
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import server.BackendStub
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Test helpers: the program's start, driven as a user does, and the looper waits it needs. */
object Launch {
    fun waitForNextActivity(activity: Activity, timeoutMillis: Long = 20000): Intent {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started by ${activity.javaClass.simpleName}")
    }

    /**
     * The tests' own payment: the stand-in server's order [orderId] becomes paid, with its paid time, as the
     * payment provider's callback makes it. Nothing in stubs/ pays an order.
     */
    fun markPaid(server: BackendStub, orderId: String): String {
        synchronized(server) {
            val orders = BackendStub::class.java.getDeclaredField("orders").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            val order = (orders.get(server) as Map<String, MutableMap<String, Any>>).getValue(orderId)
            order["paid"] = true
            order["paidtime"] = System.currentTimeMillis() / 1000
        }
        return orderId
    }

    /** Runs the main looper until [cond] holds. */
    fun idleUntil(what: String, timeoutMillis: Long = 30000, stepMillis: Long = 0, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // a step of the paused clock each round, for screens that move on by timers
            if (stepMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * What the device does and Robolectric leaves out (FreshProcess empties the app's statics): the
     * manifest's WorkManager initializer provider runs, the downloader's service (in its own process)
     * binds and hands its messages back, and a media file plays for 0.8 s.
     */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        // Umeng push (its ACCS part, which runs once Umeng has started) binds its own services, which this build's manifest
        // does not hold (no manifest merge): on a device those binds fail, where Robolectric would connect them (to the
        // downloader's service below, or to nothing) and ACCS then loops on its unbind. A bind the test before's push made
        // after this test began is already connected to nothing (a null name), on which ACCS fails: it is dropped here,
        // and the looper runs again until no such bind is left (an exception ends an idle with the next one still queued).
        listOf("com.taobao.accs.ChannelService", "com.taobao.accs.ChannelService\$KernelService", "com.taobao.accs.data.MsgDistributeService",
            "com.taobao.accs.internal.AccsJobService", "org.android.agoo.accs.AgooService", "com.umeng.message.UmengIntentService",
            "com.umeng.message.XiaomiIntentService", "com.umeng.message.UmengMessageIntentReceiverService",
            "com.umeng.message.UmengMessageCallbackHandlerService", "com.umeng.message.UmengDownloadResourceService")
            .forEach { shadowOf(app).declareComponentUnbindable(ComponentName(app, it)) }
        listOf("com.taobao.accs.intent.action.SERVICE", "com.taobao.accs.intent.action.ELECTION", "com.taobao.accs.intent.action.RECEIVE",
            "com.taobao.accs.intent.action.COMMAND", "org.agoo.android.intent.action.RECEIVE", "org.android.agoo.client.MessageReceiverService")
            .forEach { shadowOf(app).declareActionUnbindable(it) }
        while (true) {
            try { shadowOf(Looper.getMainLooper()).idle(); break } catch (e: NullPointerException) {
                if (e.stackTrace.none { it.className.startsWith("com.taobao.accs.") }) throw e
            }
        }
        val config = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
        FileDownloadHelper.holdContext(app)
        FileDownloader.getImpl().unBindService()
        val downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java), downloads.onBind(Intent()))
        MessageSnapshotFlow.getImpl().setReceiver(MessageSnapshotGate())
        // the downloader's message station starts empty: a batch the last test left pending blocks every later one
        FileDownloadMessageStation.getImpl().let { station ->
            listOf("waitingQueue", "disposingList").forEach { name ->
                (FileDownloadMessageStation::class.java.getDeclaredField(name).apply { isAccessible = true }.get(station) as MutableCollection<*>).clear()
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(800, 0) }
    }

    /**
     * Clicks row [position] of [list] and returns what [from] starts; clicks again when nothing has started after a few
     * seconds (a list that reloads can swap the row under a click). The row is scrolled into the window's own layout
     * first: a handler that reads the row's position a moment after the click (the learn tab's units) reads it after
     * the window's next layout, in which a row laid out only at the test's phone size has been recycled.
     */
    fun clickRow(list: RecyclerView, position: Int, from: Activity): Intent {
        repeat(4) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            (list.findViewHolderForAdapterPosition(position)?.itemView ?: row(list, position)).performClick()
            try { return waitForNextActivity(from, 5000) } catch (e: AssertionError) { }
        }
        throw AssertionError("no activity started by row $position")
    }

    /** Lays out [list] as a phone screen with [position] scrolled in, and returns that row. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        layOut(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Measures and lays out [view] as a phone screen, [height] pixels high. */
    fun layOut(view: View, height: Int = 1920) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, height)
    }

    /** Taps tab [index] of [main]'s bottom navigation. */
    fun tab(main: MainActivity, index: Int) {
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Page [position] of the lesson index, laid out. */
    fun page(index: LessonIndexActivity, position: Int): View {
        val pager = index.findViewById<ViewPager>(R.id.view_pager)
        idleUntil("lessons") { pager.adapter != null }
        pager.currentItem = position
        layOut(pager, 1200)
        return pager.findViewWithTag(position)
    }

    /**
     * Picks the right (or a wrong) option of the card on [test]'s screen, checks it and returns the verdict. A card
     * with a translation prompt is answered by that translation, a sentence card without one by [sentenceWord].
     */
    fun answer(test: Activity, sentenceWord: String?, right: Boolean): String {
        idleUntil("options", stepMillis = 100) { test.findViewById<ViewGroup>(R.id.rl_body)?.let { options(it).isNotEmpty() } == true }
        val body = test.findViewById<ViewGroup>(R.id.rl_body)
        val prompt = body.findViewById<TextView>(R.id.tv_trans)?.text?.toString()
        val isRight = { w: Word -> if (prompt != null) w.translations == prompt else w.word == sentenceWord }
        options(body).first { isRight(it.tag as Word) == right }.performClick()
        test.findViewById<View>(R.id.check_button).performClick()
        return test.findViewById<TextView>(R.id.txt_answer_txt).text.toString()
    }

    /** The answer options of the card under [group]: the views tagged with their word. */
    fun options(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
        .flatMap { if (it.tag is Word) listOf(it) else if (it is ViewGroup) options(it) else emptyList() }

    /**
     * First start: consent, the start button (the login screen it opens is left), then in the
     * chooser the course's language group and the course [keyLanguage]. Returns the main screen.
     */
    fun firstStart(keyLanguage: Int): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_yes).performClick()
        val index = Robolectric.buildActivity(SplashIndexActivity::class.java, waitForNextActivity(splash)).setup()
        index.get().findViewById<View>(R.id.btn_start).performClick()
        waitForNextActivity(index.get())
        index.pause().resume()
        val chooser = Robolectric.buildActivity(SplashChooseKeyLanguageActivity::class.java,
            waitForNextActivity(index.get())).setup().get()
        val list = chooser.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        val group = adapter.data.first { g -> g is LanguageExpandableItem2 && g.subItems.any { (it as LanguageItem).keyLanguage == keyLanguage } }
        row(list, adapter.data.indexOf(group)).performClick()
        val course = adapter.data.first { it is LanguageItem && it.keyLanguage == keyLanguage }
        row(list, adapter.data.indexOf(course)).performClick()
        val switch = Robolectric.buildActivity(LanguageSwitchActivity::class.java, waitForNextActivity(chooser)).setup().get()
        return openMain(waitForNextActivity(switch))
    }

    /** A later start: the splash goes straight to the main screen. */
    fun laterStart(): ActivityController<MainActivity> =
        openMain(waitForNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get()))

    /** Builds and sets up the screen that [intent] starts, after checking that it is a [type]. */
    fun <T : Activity> open(intent: Intent, type: Class<T>): T = build(intent, type).get()

    /** The next screen [from] starts, built and set up as a [type]. */
    fun <T : Activity> open(from: Activity, type: Class<T>): T = open(waitForNextActivity(from), type)

    /** Switches to [keyLanguage] through the me tab's course sheet and returns the main screen the switch opens
     *  (a new English course first asks the level: the learner is a beginner). */
    fun switchCourse(main: MainActivity, keyLanguage: Int): MainActivity {
        tab(main, 4)
        val me = main.supportFragmentManager.fragments.first { it is MeFragment }
        me.requireView().findViewById<View>(R.id.ll_lan_choose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = me.childFragmentManager.findFragmentByTag("ExplorerMoreLanguageBottomSheetFragment")!!
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        val group = data.first { g -> g is LanguageExpandableItem2 && g.subItems.any { (it as LanguageItem).keyLanguage == keyLanguage } }
        if (!(group as LanguageExpandableItem2).isExpanded) row(list, data.indexOf(group)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row(list, data.indexOfFirst { it is LanguageItem && it.keyLanguage == keyLanguage }).performClick()
        val switch = open(main, LanguageSwitchActivity::class.java)
        var next = waitForNextActivity(switch)
        if (next.component!!.className == ConfirmLevelActivity::class.java.name) {
            val confirm = open(next, ConfirmLevelActivity::class.java)
            confirm.findViewById<View>(R.id.fl_have_no_basic).performClick()
            next = waitForNextActivity(confirm)
        }
        return open(next, MainActivity::class.java)
    }

    /** The texts of the text views under [view] that are visible (a hidden parent hides its children), in child order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The me tab's view on [main]. */
    fun me(main: MainActivity): View = main.supportFragmentManager.fragments.first { it is MeFragment }.requireView()

    /** The date [offset] days from today, as the achievements write it (yyyyMMdd). */
    fun day(offset: Int): String =
        SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    /** Waits until the start's progress sync has saved the course medal: that save writes back the achievement
     *  it read before, over a progress or study time written meanwhile. */
    fun courseMedalSaved() = idleUntil("the start's sync") {
        AchievementManager.getInstance().currentAchievement.medals.orEmpty().contains(MedalUtil.currentMedal())
    }

    /** Puts the course's progress at [main] ("level:unit:lesson"), once the start's medal save can no longer write
     *  the old one back over it. */
    fun progressAt(main: String) {
        courseMedalSaved()
        AchievementManager.getInstance().run { saveAchievement(currentAchievement.also { it.main = main }) }
    }

    /** Waits until the progress-sync work the app started has finished (it writes the achievements it brings down);
     *  with [queued], also until the main screen's start has queued it (its post can run after the start returns); a
     *  tear-down, which may follow no start, waits only for work already queued. */
    fun syncSettled(queued: Boolean = true) = idleUntil("the sync work") {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(MainProgressSyncWorker::class.java.name).get()
            .let { (!queued || it.isNotEmpty()) && it.all { w -> w.state.isFinished } }
    }

    /** A signed-in member on [server] (a phone account whose plan is paid up for a month). */
    fun signedInMember(server: BackendStub) {
        Env.getEnv().apply {
            accountType = "quavoVia_ph"
            uid = server.addPhoneAccount("13800138000")
            updateEntries(*arrayOf("accountType", "uid"))
        }
        BillingManager.getInstance().saveStatus(BillingStatus().apply {
            id = "basic_member"; keyLanguage = "basic_member"; productid = "basic_member_month_1"; expired_date_ms = System.currentTimeMillis() / 1000 + 30 * 86400
        })
    }

    /** A signed-in user [email] who already has a help-desk account on [server]. */
    fun signIn(server: BackendStub, email: String, uid: String, unionid: String) {
        val token = server.addHelpUser(email)
        Env.getEnv().apply { accountType = "email"; this.uid = uid; this.unionid = unionid; kf5Token = token }
        Preferences.prefs().edit().putString("user_token", token).commit()
    }

    private fun <T : Activity> build(intent: Intent, type: Class<T>): ActivityController<T> {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun openMain(intent: Intent): ActivityController<MainActivity> {
        val main = build(intent, MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The server's address with nothing answering there. */
    fun serverUnreachable() {
        val setting = BackendStub.setting()
        BackendStub.stop()
        System.setProperty(BackendStub.PROPERTY, setting)
    }

    /** Does [action] and runs the main looper for two seconds: the errors nothing handled, which on a device end the app. */
    fun crashesOf(action: () -> Unit): List<Throwable> {
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            action()
            val until = System.currentTimeMillis() + 2000
            idleUntil("the failed request") { crashes.isNotEmpty() || System.currentTimeMillis() > until }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        return crashes
    }
}
