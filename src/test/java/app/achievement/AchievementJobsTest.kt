/*
 * Robolectric tests that drive the app's own screens through achievements: medals earned by study
 * time, sharing and inviting, the me tab's minutes and check-in, saving a picture, and progress
 * sync. setUp starts a fresh BackendStub and the providers before each test. tearDown settles
 * sync, stops the stub and disposes the main activity's subscriptions. A test first starts the app
 * on course key 2 and seeds study time, accounts or server progress, often starting again so the
 * seeded state is read. Helpers open the medal page, read a medal's icon resource, fake an
 * installed WeChat and read back what was sent to it.
 */
package app.achievement

import android.app.Activity
import com.ralnedex.lingoskill.Launch.open
import com.ralnedex.lingoskill.Launch.day
import com.ralnedex.lingoskill.Launch.me
import com.ralnedex.lingoskill.Launch.signedInMember
import com.ralnedex.lingoskill.Launch.syncSettled
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AchievementStats
import cn.quavovia.R
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.billing.AllSubscriptionFragment
import com.ralnedex.lingoskill.billing.Subscription2Activity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIndexActivity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOYinTuActivity
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.base.MembershipActivity
import com.ralnedex.lingoskill.ui.base.MedalActivity
import com.ralnedex.lingoskill.unity.env.Env
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import cn.quavovia.wxapi.WXEntryActivity
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendStub

/** Achievements, study time and sharing: medals earned by learning, the me tab's study time and check-in, invitations, sync. */
@RunWith(RobolectricTestRunner::class)
class AchievementJobsTest {
    /**
     * Recreated in setUp; tests seed it with accounts, progress records, files and remote config.
     */
    private lateinit var server: BackendStub
    /**
     * Assigned by each test from a start; tearDown checks isInitialized since a test can fail
     * before the assignment.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() {
        // Sync is settled first, so nothing is left waiting on a stub that is about to stop.
        syncSettled(queued = false)
        BackendStub.stop()
        // the medal banner's timers run on past a short test and would move its views during the next test's start
        if (::main.isInitialized) main.disposables.dispose()
    }


    /** The Korean course's alphabet unit, its syllable table studied for [millis], then back. */
    private fun studyTheSyllableTable(millis: Long) {
        // first throws if no BaseLearnFragment is attached, failing the test at once.
        val learn = main.supportFragmentManager.fragments.first { it is BaseLearnFragment }
        val list = learn.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // More than one row is needed because the click below goes to row 1.
        Launch.idleUntil("units") { (list.adapter?.itemCount ?: 0) > 1 }
        Launch.row(list, 1).performClick()
        val index = open(main, KOSyllableIndexActivity::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        index.findViewById<View>(R.id.ll_btn_syllable_table).performClick()
        // The index screen's started intent is read back and turned into a real table activity,
        // which setup drives to resumed.
        val table = Robolectric.buildActivity(KOYinTuActivity::class.java, Launch.waitForNextActivity(index)).setup()
        // Sleeping begins only once the table's study-time fragment is resumed, so all of millis
        // passes while it is.
        Launch.idleUntil("the table") { table.get().supportFragmentManager.fragments.any { it is BaseStudyTimeFragment && it.isResumed } }
        // A real wall-clock wait: the hour-medal test sleeps 2500 ms on top of 3599 s already
        // recorded, reaching 3601.5 s.
        Thread.sleep(millis)
        // Pausing ends the studied stretch.
        table.pause()
    }

    /** The medal icon of the medal page's item [label]. */
    private fun medalIcon(medals: MedalActivity, label: String): Int {
        val outer = medals.findViewById<RecyclerView>(R.id.recycler_view)
        // Walks each section's nested list; the first item whose description text equals label
        // decides.
        for (s in 0 until outer.adapter!!.itemCount) {
            val inner = Launch.row(outer, s).findViewById<RecyclerView>(R.id.item_recycler_view)
            for (i in 0 until inner.adapter!!.itemCount) {
                val item = Launch.row(inner, i)
                if (item.findViewById<TextView>(R.id.tv_desc).text.toString() == label)
                    // createdFromResId is the drawable resource the icon was set from, which the
                    // tests compare with the grey or active medal drawables.
                    return shadowOf(item.findViewById<ImageView>(R.id.iv_medal).drawable).createdFromResId
            }
        }
        // No item matched in any section.
        throw AssertionError("no medal $label")
    }

    private fun openMedals(): MedalActivity {
        // Tab 4 is the me tab, which holds the medal card.
        Launch.tab(main, 4)
        main.findViewById<View>(R.id.card_user_medal).performClick()
        return open(main, MedalActivity::class.java)
    }

    private fun text(id: Int) = me(main).findViewById<TextView>(id).text.toString()

    /** WeChat on the phone: the package the WeChat SDK sends to, signed with the certificate the SDK itself checks. */
    private fun weChatOnThePhone() {
        // The SDK's own class file, read as raw bytes from the test classpath.
        val sdk = javaClass.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class").readBytes()
        // ISO-8859-1 turns each byte into one char, so the hex certificate text inside the class
        // file can be matched; the match runs on while hex digits follow.
        val cert = Regex("308202eb[0-9a-f]+").find(String(sdk, Charsets.ISO_8859_1))!!.value
        // A package under WeChat's name carrying that certificate lets the SDK's signature check
        // pass.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(cert)) })
    }

    /** Lays the main screen out as a phone screen (the share pictures are drawn from it). */

    /** What the app handed to WeChat: the share request, read back from the intent that opened WeChat. */
    private fun sharedToWeChat(): SendMessageToWX.Req {
        var sent: Intent? = null
        // nextStartedActivity removes each intent it returns, so intents for other packages are
        // dropped while polling.
        Launch.idleUntil("WeChat opened") {
            sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            sent?.component?.packageName == "com.tencent.mm"
        }
        // sent is only non-null after the wait saw WeChat's package; its extras rebuild the
        // request.
        return SendMessageToWX.Req(sent!!.extras)
    }

    /** WeChat reports the share done and returns to the app's WeChat entry screen. */
    private fun weChatSaysShared() {
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // errCode 0 is the WeChat SDK's success code.
        wx.onResp(SendMessageToWX.Resp().apply { errCode = 0 })
        // Handling the response finishes the entry screen.
        assertTrue(wx.isFinishing)
    }

    @Test
    fun learningPastAnHourUnlocksTheHourMedal() {
        main = Launch.firstStart(2).get()
        syncSettled()
        Launch.courseMedalSaved()
        // One second short of an hour, so the hour medal is grey before any studying here.
        AchievementStats.recordStudyTime(3599)   // studied earlier: an hour less a second
        val hour = main.getString(R.string.s_hour, "1")
        // The hour medal's description is the s_hour string filled with 1.
        assertEquals(R.drawable.ic_medal_time_grey, medalIcon(openMedals(), hour))
        Launch.tab(main, 0)
        // 2500 ms more takes the total past 3600 s.
        studyTheSyllableTable(2500)
        assertEquals(R.drawable.ic_medal_time_active, medalIcon(openMedals(), hour))
    }

    @Test
    fun theMeTabShowsStudyTimeByDayAndWeek() {
        Launch.firstStart(2)
        Launch.courseMedalSaved()
        signedInMember(server)
        // Yesterday's daily entry is day:seconds; 600 s is the 10 minutes expected for yesterday
        // below.
        AchievementManager.getInstance().apply { saveAchievement(currentAchievement.apply { daily = "${day(-1)}:600" }) }
        // 25 minutes, 1500 s, recorded for today.
        AchievementStats.recordStudyTime(25 * 60)
        main = Launch.laterStart().get()
        syncSettled()
        Launch.tab(main, 4)
        // Today's minutes on the check-in count: 1500 s is 25.
        assertEquals("25分钟", text(R.id.tv_punch_count))
        // 35 minutes: 25 today plus 10 from yesterday's entry.
        assertEquals("35分钟", text(R.id.tv_study_time))
        val week = me(main).findViewById<RecyclerView>(R.id.recycler_weeks)
        Launch.idleUntil("the week") { (week.adapter?.itemCount ?: 0) >= 7 }
        // Maps each row's date label to its minutes label.
        val days = (0 until week.adapter!!.itemCount).map { Launch.row(week, it) }
            .associate { it.findViewById<TextView>(R.id.tv_date).text.toString() to it.findViewById<TextView>(R.id.tv_week_day_time).text.toString() }
        assertEquals("25'", days["今天"])
        // Drops day(-1)'s first four characters and reads two digits then the rest as numbers, so
        // 0305 becomes 3.5, the label form without leading zeros.
        val yesterday = day(-1).substring(4).let { "${it.substring(0, 2).toInt()}.${it.substring(2).toInt()}" }
        assertEquals("10'", days[yesterday])
    }

    @Test
    fun checkInThenShareTheCheckInPictureToWeChat() {
        Launch.firstStart(2)
        Launch.courseMedalSaved()
        signedInMember(server)
        // Exactly 1200 s, the 20 minutes the check-in needs; the 1199 s test keeps the button off.
        AchievementStats.recordStudyTime(20 * 60)   // today's goal reached
        main = Launch.laterStart().get()
        syncSettled()
        weChatOnThePhone()
        Launch.tab(main, 4)
        val punch = me(main).findViewById<TextView>(R.id.btn_punch)
        assertEquals(main.getString(R.string.today_punch), punch.text.toString())
        punch.performClick()
        assertEquals(main.getString(R.string.today_has_punched), punch.text.toString())
        // The check-in writes today's day into continuedays.
        assertTrue(AchievementManager.getInstance().currentAchievement.continuedays.contains(day(0)))
        // Popups are the first child of frame_mask.
        val popup = main.findViewById<ViewGroup>(R.id.frame_mask).getChildAt(0)
        assertEquals("1天", popup.findViewById<TextView>(R.id.tv_punch_count).text.toString())
        // The share picture is drawn from the screen, so it is laid out before the share button is
        // pressed.
        Launch.layOut(main.window.decorView)
        popup.findViewById<View>(R.id.ll_share_friends).performClick()
        val req = sharedToWeChat()
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertTrue((req.message.mediaObject as WXImageObject).imageData.isNotEmpty())
        weChatSaysShared()
        // The medal follows the response and is polled for, not read once.
        Launch.idleUntil("the share medal") { AchievementManager.getInstance().currentAchievement.hasShared() }
        assertEquals(R.drawable.ic_medal_share_active, medalIcon(openMedals(), main.getString(R.string.medal_share_punch)))
    }

    @Test
    fun inviteFriendsThroughWeChatEarnsTheInviteMedal() {
        main = Launch.firstStart(2).get()
        weChatOnThePhone()
        Launch.tab(main, 4)
        me(main).findViewById<View>(R.id.ll_invite).performClick()
        val popup = main.findViewById<ViewGroup>(R.id.frame_mask).getChildAt(0)
        // The invite title names the current course's language.
        assertTrue(popup.findViewById<TextView>(R.id.tv_invite_title).text.contains(main.getString(R.string.korean)))
        Launch.layOut(main.window.decorView)
        popup.findViewById<View>(R.id.ll_share_timeline).performClick()
        // The timeline button posts to the timeline scene rather than a chat.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sharedToWeChat().scene)
        weChatSaysShared()
        Launch.idleUntil("the invite medal") { AchievementManager.getInstance().currentAchievement.hasInvited() }
        assertEquals(R.drawable.ic_medal_invite_active, medalIcon(openMedals(), main.getString(R.string.medal_invite_friends)))
    }

    @Test
    fun inviteFromTheLearnTabSendsTheMiniProgramToAChat() {
        main = Launch.firstStart(2).get()
        weChatOnThePhone()
        main.supportFragmentManager.fragments.first { it is BaseLearnFragment }.requireView().findViewById<View>(R.id.iv_share).performClick()
        main.findViewById<ViewGroup>(R.id.frame_mask).getChildAt(0).findViewById<View>(R.id.ll_share_friends).performClick()
        val req = sharedToWeChat()
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("极速解锁新语言", req.message.description)
        // A thumbnail was attached to the chat message.
        assertTrue(req.message.thumbData.isNotEmpty())
        weChatSaysShared()
        // Only the invite state is checked; this test opens no medal page.
        Launch.idleUntil("the invite medal") { AchievementManager.getInstance().currentAchievement.hasInvited() }
    }

    /** The plans page's help icon shows the plan picture (SavePicPopup); a long press saves it to the device's pictures. */
    @Test
    fun aLongPressSavesThePlanPictureToTheDevice() {
        // A 40 by 32 PNG served at plan.png; the saved copy is later compared with the shown
        // bitmap's size.
        server.putFile("plan.png", ByteArrayOutputStream().also { Bitmap.createBitmap(40, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        server.setRemoteConfig("""{"billingPageCustomizePlanPicUrl": "${BackendStub.baseUrl()}plan.png"}""")
        main = Launch.firstStart(2).get()
        Launch.tab(main, 2)
        main.findViewById<View>(R.id.btn_top).performClick()
        val plans = open(main, Subscription2Activity::class.java)
        val page = plans.supportFragmentManager.fragments.first { it is AllSubscriptionFragment }.childFragmentManager.fragments.first { it is AllSubscriptionCasulFragment2 }
        val help = page.requireView().findViewById<View>(R.id.iv_help_center)
        // The help icon gets its listener only once the remote config has arrived.
        Launch.idleUntil("the remote config") { help.hasOnClickListeners() }
        help.performClick()
        val popup = plans.findViewById<ViewGroup>(R.id.frame_mask).getChildAt(0)
        Launch.idleUntil("the picture") { popup.findViewById<ImageView>(R.id.iv_bg).drawable is BitmapDrawable }
        val shown = (popup.findViewById<ImageView>(R.id.iv_bg).drawable as BitmapDrawable).bitmap
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the file behind the media store's first picture (Robolectric's media store cannot close a real one on Java 17)
        val file = ByteArrayOutputStream().also { shadowOf(plans.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), it) }
        // The long press saves the picture and closes the popup, as the last assertion checks.
        popup.performLongClick()
        Launch.idleUntil("saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // The saved picture is the media store's first row, id 1, under Pictures/NorthwindPic; a
        // trailing slash is trimmed from the stored path.
        plans.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(1L, it.getLong(0))
            assertEquals("Pictures/NorthwindPic", it.getString(1).trimEnd('/'))
        }
        // The bytes written to the registered stream decode to a bitmap the same size as the one
        // shown.
        val saved = BitmapFactory.decodeByteArray(file.toByteArray(), 0, file.size())
        assertEquals(listOf(shown.width, shown.height), listOf(saved.width, saved.height))
        assertEquals(null, plans.findViewById<ViewGroup>(R.id.frame_mask).getChildAt(0))
    }

    /** Me tab, backup and download, progress sync; waits for the "updated" toast. */
    private fun syncFromTheMeTab() {
        Launch.tab(main, 4)
        me(main).findViewById<View>(R.id.ll_sync_progress).performClick()
        // Backup and download opens MembershipActivity, whose sync row starts the sync.
        val backup = open(main, MembershipActivity::class.java)
        backup.findViewById<View>(R.id.ll_sync_progress).performClick()
        Launch.idleUntil("synced") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.update_successfully) }
    }

    @Test
    fun syncBringsDownTheAchievementsEarnedOnAnotherDevice() {
        main = Launch.firstStart(2).get()
        Launch.courseMedalSaved()
        signedInMember(server)
        // The other device's record: 4000 s studied, the krcn_1 medal and a main position of
        // 2:3:1.
        server.putProgress(Env.getEnv().uid, "krcn_1",
            """{"lan":"krcn_1","main":"2:3:1","daily":"${day(-1)}:4000","learningseconds":4000,"medals":"krcn_1;","continuedays":"${day(-1)};"}""")
        syncFromTheMeTab()
        val medals = openMedals()
        // 4000 s is over an hour, so the hour medal comes down active.
        assertEquals(R.drawable.ic_medal_time_active, medalIcon(medals, main.getString(R.string.s_hour, "1")))
        assertEquals(R.drawable.ic_medal_kr_active, medalIcon(medals, main.getString(R.string.korean)))
        assertEquals("2:3:1", AchievementManager.getInstance().currentAchievement.main)
    }

    @Test
    fun syncSendsUpTheLongerRecordAndKeepsItHere() {
        main = Launch.firstStart(2).get()
        Launch.courseMedalSaved()
        signedInMember(server)
        // The server has 60 s and this device 600 s; the sync keeps the longer on both sides.
        server.putProgress(Env.getEnv().uid, "krcn_1", """{"lan":"krcn_1","main":"1:2:1","daily":"${day(-1)}:60","learningseconds":60}""")
        AchievementStats.recordStudyTime(600)
        syncFromTheMeTab()
        assertEquals(600L, (server.progress(Env.getEnv().uid, "krcn_1")!!["learningseconds"] as Number).toLong())
        assertEquals(600, AchievementManager.getInstance().currentAchievement.learningseconds)
        // No record appears for a course other than the one being studied.
        assertEquals(null, server.progress(Env.getEnv().uid, "jpcn_2")?.get("medals"))
    }

    @Test
    fun checkInOpensOnlyAfterTwentyMinutesToday() {
        Launch.firstStart(2)
        Launch.courseMedalSaved()
        signedInMember(server)
        // 1199 s: 19 whole minutes, one second short of the 20 minute threshold.
        AchievementStats.recordStudyTime(20 * 60 - 1)
        main = Launch.laterStart().get()
        Launch.tab(main, 4)
        // today's minutes show once the start's sync has settled
        Launch.idleUntil("today's minutes") { text(R.id.tv_punch_count) == "19分钟" }
        // The check-in button stays disabled below 20 minutes.
        assertEquals(false, me(main).findViewById<TextView>(R.id.btn_punch).isEnabled)
    }

    @Test
    fun aShareCancelledInWeChatEarnsNoMedal() {
        main = Launch.firstStart(2).get()
        weChatOnThePhone()
        Launch.tab(main, 4)
        me(main).findViewById<View>(R.id.ll_invite).performClick()
        Launch.layOut(main.window.decorView)
        main.findViewById<ViewGroup>(R.id.frame_mask).getChildAt(0).findViewById<View>(R.id.ll_share_timeline).performClick()
        sharedToWeChat()
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // errCode -2 is the WeChat SDK's user-cancel code.
        wx.onResp(SendMessageToWX.Resp().apply { errCode = -2 })
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
        // An always-true condition just lets queued work run before the medal check.
        Launch.idleUntil("settled") { true }
        assertEquals(false, AchievementManager.getInstance().currentAchievement.hasInvited())
    }
}
