/*
 * Exercises the settings jobs reached from the me tab, end to end under Robolectric, against a
 * backend stub held in server. Tests reach a screen by tapping a me-tab row, then opening the
 * intent main started with Launch.open. Saved settings are checked both in Env and in the "conf"
 * shared preferences. The reminder tests first make the learner a member by inserting a billing
 * row, then find alarms in the shadow AlarmManager, fire their PendingIntents and follow the
 * notification that results. The reset tests compare the stub's stored progress and the local
 * review table count before and after.
 */
package com.ralnedex.lingoskill.ui.base

import android.app.Activity
import com.ralnedex.lingoskill.Launch.open
import com.ralnedex.lingoskill.Launch.texts
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.achievement.AchievementDbHelper
import app.achievement.BillingManager
import app.achievement.ReviewSpManager
import cn.quavovia.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.`object`.BillingStatus
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.unity.AlarmPostService
import com.ralnedex.lingoskill.unity.ExternalReceiver
import com.ralnedex.lingoskill.unity.ExternalSRSReceiver
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendStub

/**
 * The settings jobs from the me tab: course settings, the daily and the review reminders, the
 * progress reset, the review-progress tool, and About with its terms and privacy pages.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * Set from BackendStub.start() in setUp. Tests use it to add accounts, store progress, and
     * read back accounts and the requests received.
     */
    private lateinit var server: BackendStub

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** Opens the me tab of the main screen and taps the row [rowId]; returns the screen it opened. */
    private fun <T : Activity> fromMe(main: MainActivity, rowId: Int, type: Class<T>): T {
        // Child 4 of the bottom navigation is the me tab. Idling lets its fragment inflate, so
        // rowId can be found through main afterwards.
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(rowId).performClick()
        return open(Launch.waitForNextActivity(main), type)
    }

    /** The settings list as shown: taps the row titled [title]. */
    private fun tapSetting(settings: Activity, title: String) {
        val list = settings.findViewById<ListView>(android.R.id.list)
        // A ListView creates child views only once laid out, so getChildAt(pos) needs the layout.
        // It also assumes pos is on screen, with the first visible position at 0.
        Launch.layOut(list)
        // Each item is a Preference, matched by prefix because its string begins with its title.
        // first throws if no row matches.
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().startsWith(title) }
        list.performItemClick(list.getChildAt(pos), pos, list.adapter.getItemId(pos))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The preferences file that Env's settings are expected to be persisted to.
     */
    private fun conf() = RuntimeEnvironment.getApplication().getSharedPreferences("conf", Context.MODE_PRIVATE)

    // ---- 1. course settings ---------------------------------------------------------------------

    @Test
    fun changeTheCourseSettingsAndTheyStay() {
        val main = Launch.firstStart(2).get()
        val settings = fromMe(main, R.id.ll_learn_setting, SettingActivity::class.java)
        // Unchecks the sound effects box, then opens the display choice dialog. Item 0 of that
        // dialog is stored as koDisPlay 0.
        tapSetting(settings, "Sound effects")
        tapSetting(settings, "Display")
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        choices.performItemClick(choices.getChildAt(0), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(Env.getEnv().allowSoundEffect)
        // The fallbacks (true here, -1 below) differ from the expected values, so a key that was
        // never written fails the check.
        assertFalse(conf().getBoolean("allowSoundEffect", true))
        assertEquals(0, Env.getEnv().koDisPlay)
        assertEquals(0, conf().getInt("koDisPlay", -1))
        // opened again, the screen shows what was chosen
        val list = fromMe(main, R.id.ll_learn_setting, SettingActivity::class.java).findViewById<ListView>(android.R.id.list)
        val prefs = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        assertFalse(prefs.filterIsInstance<CheckBoxPreference>().first { it.title == "Sound effects" }.isChecked)
        assertEquals("Hangul", prefs.filterIsInstance<ListPreference>().single().summary)
    }

    // ---- 2. daily reminder ----------------------------------------------------------------------

    private fun app() = RuntimeEnvironment.getApplication()
    private fun alarms() = shadowOf(app().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private fun notifications() = shadowOf(app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** The course pass the billing check looks for, as a paid purchase stores it. */
    private fun member() {
        // The billing manager is obtained before AchievementDbHelper.instance is read with !!. The
        // row is marked true and runs out 86400 seconds (one day) from now, counted in seconds.
        BillingManager.getInstance()
        AchievementDbHelper.instance!!.billingStatusDao.insertOrReplace(BillingStatus("basic_member", "", "",
            "basic_member", System.currentTimeMillis() / 1000 + 86400, true, "order-1"))
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets the given receiver class, or
     * null when none does.
     */
    private fun alarmFor(receiver: Class<*>) = alarms().scheduledAlarms.firstOrNull {
        shadowOf(it.operation!!).savedIntent.component?.className == receiver.name }

    /** The notification posted by the reminder: its text, and tapping it opens the splash screen. */
    private fun tapNotification(): Pair<String, Intent> {
        // Waits until a notification is posted and takes the latest one. Its content intent is
        // sent, and the function returns "title|text" together with the activity that send
        // started.
        Launch.idleUntil("a notification") { notifications().allNotifications.isNotEmpty() }
        val n = notifications().allNotifications.last()
        n.contentIntent.send()
        val text = n.extras.getCharSequence("android.title").toString() + "|" + n.extras.getCharSequence("android.text")
        return text to shadowOf(app()).nextStartedActivity
    }

    @Test
    fun setADailyReminderThatPostsANotificationOpeningTheApp() {
        val main = Launch.firstStart(2).get()
        member()
        val index = fromMe(main, R.id.ll_reminders, RemindIndexActivity::class.java)
        index.findViewById<View>(R.id.ll_learn_push).performClick()
        val remind = open(Launch.waitForNextActivity(index), RemindActivity::class.java)
        remind.findViewById<View>(R.id.ll_remind).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Sets the dialog's picker to 07:30 and confirms with the positive button.
        dialog.findViewById<TimePicker>(R.id.time_picker).apply { hour = 7; minute = 30 }
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        // Child 0 of the day picker is Sunday. Switching it off stores "0:1:1:1:1:1:1", with 0 in
        // Sunday's place and 1 for the other six days.
        val sunday = remind.findViewById<ViewGroup>(R.id.flex_day_picker).getChildAt(0)
        sunday.findViewById<SwitchCompat>(R.id.switch_btn).performClick()
        assertEquals("07:30", remind.findViewById<TextView>(R.id.tv_remind_time).text.toString())
        assertEquals("0:1:1:1:1:1:1", conf().getString("alarmDayOfWeek", null))

        val alarm = alarmFor(ExternalReceiver::class.java)!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(7, 30), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        // The alarm is due at 07:30 on some day other than Sunday, since Sunday is switched off.
        assertTrue(at[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY)

        // Firing the alarm reaches ExternalReceiver, which starts AlarmPostService. The test then
        // builds that service itself and runs its start command, which posts the notification.
        alarm.operation!!.send()
        Launch.idleUntil("the reminder service") { shadowOf(app()).peekNextStartedService() != null }
        val service = shadowOf(app()).nextStartedService
        assertEquals(AlarmPostService::class.java.name, service.component!!.className)
        Robolectric.buildService(AlarmPostService::class.java, service).create().startCommand(0, 1)
        val (text, opened) = tapNotification()
        // The text is checked for either of two fixed fragments, so it passes with either wording.
        assertTrue(text, text.contains("님") || text.contains("学习"))
        // The notification opens SplashActivity, which must go on to start another screen.
        Launch.waitForNextActivity(open(opened, SplashActivity::class.java))
    }

    // ---- 3. review reminder -------------------------------------------------------------------

    private fun dueReview(id: String) = ReviewSpManager.getInstance().dbHelper.reviewSpDao.insertOrReplace(
        ReviewSp(id, 0, 1, 2, "", "A", System.currentTimeMillis(), 1, "", "1"))

    @Test
    fun theReviewReminderIsScheduledAndFires() {
        val main = Launch.firstStart(2).get()
        member()
        // Two reviews are stored as due now. The count 2 is later expected in the reminder's text.
        dueReview("krcn_1-0-1")
        dueReview("krcn_1-0-2")
        val index = fromMe(main, R.id.ll_reminders, RemindIndexActivity::class.java)
        val srs = index.findViewById<SwitchCompat>(R.id.switch_srs_flash_card)
        // For a member the review reminder starts on. Switching it off removes the alarm, and
        // switching it back on schedules it again for 10 o'clock.
        assertTrue(srs.isChecked)
        srs.performClick()
        assertNull(alarmFor(ExternalSRSReceiver::class.java))
        srs.performClick()
        val alarm = alarmFor(ExternalSRSReceiver::class.java)!!
        assertEquals(10, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }[Calendar.HOUR_OF_DAY])

        alarm.operation!!.send()
        val (text, opened) = tapNotification()
        assertTrue(text, text.contains("2"))
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
    }

    // ---- 4. reset progress ----------------------------------------------------------------------

    @Test
    fun resetTheCourseProgressHereAndOnTheServer() {
        // The account holds progress for two courses. Resetting the current course should remove
        // only "krcn_1" and keep "jpcn_1".
        val uid = server.addAccount("learner")
        server.putProgress(uid, "krcn_1", "{\"learningseconds\": 600}")
        server.putProgress(uid, "jpcn_1", "{\"learningseconds\": 300}")
        val main = Launch.firstStart(2).get()
        // the start's sync ends before the learner signs in: after the reset it would hand the course back to the server
        Launch.syncSettled()
        // Signs the learner in by setting the account fields directly on Env, after the start's
        // sync has settled.
        Env.getEnv().apply { accountType = "phone"; this.uid = uid }
        dueReview("krcn_1-0-1")
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.ll_reset_progress).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // The success toast appears only once the reset has finished, so the server and local
        // stores are read only after it.
        Launch.idleUntil("the success toast") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.success) }
        @Suppress("UNCHECKED_CAST")
        val progress = server.account(uid)["progress"] as Map<String, Any>
        // Only the other course's progress is left on the server, and the local review table is
        // emptied.
        assertEquals(setOf("jpcn_1"), progress.keys)
        assertEquals(0L, ReviewSpManager.getInstance().dbHelper.reviewSpDao.count())
    }

    // ---- 6. about, terms and privacy ------------------------------------------------------------

    @Test
    fun openAboutThenTheTermsAndPrivacyPages() {
        val main = Launch.firstStart(2).get()
        val about = fromMe(main, R.id.ll_about_quavovia, AboutQuavoviaActivity::class.java)
        val privacy = about.findViewById<TextView>(R.id.tv_privacy)
        // Each title appears in tv_privacy inside 《》. Tapping its span must open RemoteUrlActivity
        // with that title, loading a page from the stub.
        for (title in listOf("用户协议", "隐私政策")) {
            val text = privacy.text as Spanned
            val at = text.indexOf("《$title》")
            // Reads the spans covering the opening bracket's position. single() requires exactly
            // one clickable span there, and its onClick is called directly.
            text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(privacy)
            val page = open(Launch.waitForNextActivity(about), RemoteUrlActivity::class.java)
            assertEquals(title, page.findViewById<Toolbar>(R.id.toolbar).title)
            val url = shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl
            assertTrue(url, url.startsWith(BackendStub.baseUrl()))
            // Fetches the loaded URL from the stub over HTTP, to check the page served for that
            // link contains the title.
            val body = java.net.URL(url).readText()
            assertTrue(body, body.contains(title))
        }
    }

    // ---- rules and error paths ----------------------------------------------------------------

    @Test
    fun remindersAreForMembersAndTheReviewReminderNeedsDueWords() {
        val main = Launch.firstStart(2).get()
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A non-member tapping reminders starts no screen. The member offer dialog is shown
        // instead.
        main.findViewById<View>(R.id.ll_reminders).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        val offer = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(texts(offer.window!!.decorView).contains(
            main.getString(R.string.this_feature_is_a_member_feature_immediately_become_a_member)))
        offer.dismiss()

        member()
        val index = fromMe(main, R.id.ll_reminders, RemindIndexActivity::class.java)
        val srs = index.findViewById<SwitchCompat>(R.id.switch_srs_flash_card)
        // A member with no due reviews switches the review reminder off and on again. The setting
        // stays true, but no alarm is scheduled.
        srs.performClick()
        srs.performClick()
        assertTrue(Env.getEnv().srsRemind)
        assertNull(alarmFor(ExternalSRSReceiver::class.java))
    }

    @Test
    fun aResetTheServerRefusesKeepsTheLocalProgress() {
        val main = Launch.firstStart(2).get()
        // This uid was never added to the stub, so the stub refuses the reset request.
        Env.getEnv().apply { accountType = "phone"; uid = "nobody" }
        dueReview("krcn_1-0-1")
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.ll_reset_progress).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Waits for the reset request to reach the stub. The short real-time sleep lets the answer
        // come back, and idling then runs the posted callback, after which the local row must
        // still be there and no success toast shown.
        Launch.idleUntil("the server's answer") { server.requests().any { it.endsWith("progress_reset.aspx") } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1L, ReviewSpManager.getInstance().dbHelper.reviewSpDao.count())
        assertFalse(ShadowToast.showedToast(main.getString(R.string.success)))
    }
}
