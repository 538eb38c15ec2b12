/*
 * Drives the app under Robolectric as a user would, against a local BackendStub, to check content
 * refresh, progress sync and offline downloads. setUp starts the stub and wires the providers.
 * Each test then builds the main screen with Launch.firstStart or laterStart and reaches a tool
 * from the me tab through meEntry. It polls the main looper with Launch.idleUntil until a toast,
 * screen text or stored value appears. tearDown waits for progress-sync work already queued before
 * stopping the stub, so that work does not outlive the test's server.
 */
package app.download

import android.app.Activity
import com.ralnedex.lingoskill.Launch.open
import com.ralnedex.lingoskill.Launch.day
import com.ralnedex.lingoskill.Launch.me
import com.ralnedex.lingoskill.Launch.signedInMember
import com.ralnedex.lingoskill.Launch.syncSettled
import com.ralnedex.lingoskill.Launch.texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.quavovia.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.base.OffLineActivity
import com.ralnedex.lingoskill.ui.base.UpdateLessonActivity
import app.achievement.DatabaseManager
import org.robolectric.shadows.ShadowToast
import com.ralnedex.lingoskill.ui.base.UserInfoActivity
import app.achievement.AchievementManager
import app.util.AchievementStats
import app.util.audioFilePath
import app.util.sentenceFileName
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import server.BackendStub
import java.io.File

/** Offline downloads, progress sync and content refresh. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {
    private lateinit var server: BackendStub
    /**
     * Set by each test before meEntry reads it; reading it unset throws.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = BackendStub.start()
        // Rebuilds WorkManager and the downloader service for this test, since FreshProcess
        // empties the statics they live in.
        Launch.startProviders()
    }

    @After
    fun tearDown() {
        // queued = false: a test may end before any sync was queued, and waiting for one to appear
        // would time out after 30 s.
        syncSettled(queued = false)
        BackendStub.stop()
    }

    private fun meEntry(id: Int) {
        // Child 4 of the bottom navigation is the tab holding MeFragment, the same index
        // Launch.switchCourse uses.
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4).performClick()
        // A condition that is already true runs the main looper once, so the me fragment's view
        // exists before me(main) looks it up.
        Launch.idleUntil("the me tab") { true }
        me(main).findViewById<View>(id).performClick()
    }

    /** Time passes on the main thread (the downloader reports through delayed messages). */
    private fun waitAWhile() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun contentRefreshBringsTheServersChangedUnitsLessonsAndWordsIntoTheCourse() {
        main = Launch.firstStart(2).get()
        // One level, one unit, one lesson and one word (id 7), each with changed names the
        // assertions below look for.
        server.putContent("GetLevels.aspx", """{"1":{"LevelId":1,"LevelName":"入门","UnitList":"1;"}}""")
        server.putContent("GetUnits.aspx", """{"1":{"UnitId":1,"UnitName":"问候 新","LessonList":"1;","IconResSuffix":"1;1"}}""")
        server.putContent("GetLessons.aspx", """{"1":{"LessonId":1,"LessonName":"你好 新","WordList":"7;","SentenceList":"","UnitId":1,"LevelId":1}}""")
        server.putContent("GetWords.aspx", """{"7":{"WordId":7,"Word":"안녕","Translations":"你好 新","WordType":0}}""")
        meEntry(R.id.ll_update_lesson)
        val tools = open(main, UpdateLessonActivity::class.java)
        tools.findViewById<View>(R.id.btn_update_lesson).performClick()
        Launch.idleUntil("refreshed") { ShadowToast.getTextOfLatestToast() == "更新完成" }
        val session = DatabaseManager.getInstance().daoSession
        assertEquals("问候 新", session.unitDao.load(1L).unitName)
        assertEquals(1, session.unitDao.load(1L).sortIndex)
        assertEquals("你好 新", session.lessonDao.load(1L).lessonName)
        assertEquals("你好 新", session.wordDao.load(7L).translations)
        // A count of one means the word table holds only the word the server sent.
        assertEquals(1L, session.wordDao.count())
    }

    @Test
    fun contentRefreshWithTheServerUnreachableSaysItFailed() {
        main = Launch.firstStart(2).get()
        meEntry(R.id.ll_update_lesson)
        val tools = open(main, UpdateLessonActivity::class.java)
        // The stub stops but its address stays in the system property, so requests go to a port
        // where nothing answers.
        Launch.serverUnreachable()
        tools.findViewById<View>(R.id.btn_update_lesson).performClick()
        Launch.idleUntil("the failure") { ShadowToast.getTextOfLatestToast() == "更新失败" }
        // The progress dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A new stub gives tearDown a running server to stop.
        server = BackendStub.start()
    }

    /**
     * Null when the server keeps no progress for that slot; the Number cast accepts whichever
     * numeric type the stored JSON value has.
     */
    private fun seconds(uid: String, slot: String) = (server.progress(uid, slot)?.get("learningseconds") as Number?)?.toLong()

    @Test
    fun progressSyncsDownWhenTheAppStartsAndUpWhenSigningOut() {
        Launch.firstStart(2)
        // the first start's sync ends before the member signs in: run as the member, it could still be writing
        // back what it read when the study time below is recorded
        syncSettled()
        signedInMember(server)
        val uid = Env.getEnv().uid
        // The server has 4000 s of study time from yesterday at position 2:3:1
        // (level:unit:lesson).
        server.putProgress(uid, "krcn_1", """{"lan":"krcn_1","main":"2:3:1","daily":"${day(-1)}:4000","learningseconds":4000}""")
        main = Launch.laterStart().get()   // the start's sync worker brings the other device's progress
        Launch.idleUntil("synced down") { AchievementManager.getInstance().currentAchievement.main == "2:3:1" }
        // The start's medal save writes back the achievement it read earlier, which would drop the
        // 500 s recorded next.
        Launch.courseMedalSaved()
        AchievementStats.recordStudyTime(500)
        meEntry(R.id.ll_user_info)
        val info = open(main, UserInfoActivity::class.java)
        info.findViewById<View>(R.id.btn_signOut).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // 4000 s brought down plus 500 s recorded gives the 4500 s that signing out must upload.
        Launch.idleUntil("synced up") { seconds(uid, "krcn_1") == 4500L }
        assertEquals("2:3:1", server.progress(uid, "krcn_1")!!["main"])
    }

    @Test
    fun downloadTheCourseMaterialsForOfflineLearning() {
        main = Launch.firstStart(2).get()
        signedInMember(server)
        val lessons = listOf(1, 2, 3, 4, 5, 21, 22, 23, 24)   // the course's lessons (levels 1 and 2; 5 is the test-out's)
        // Each zip holds a sound and a picture whose bytes end in the lesson number, so a file
        // taken from the wrong zip fails the byte comparison.
        for (lesson in lessons) server.putZip("krcn/z/$lesson.zip",
            mapOf("krcn-s-$lesson.mp3" to byteArrayOf(1, 2, lesson.toByte()), "krcn-p-$lesson.jpg" to byteArrayOf(9, lesson.toByte())))
        meEntry(R.id.ll_offline_setting)
        val offline = open(main, OffLineActivity::class.java)
        val percent = offline.findViewById<TextView>(R.id.tv_percent)
        assertEquals("0%", percent.text.toString())
        offline.findViewById<View>(R.id.btn_download).performClick()
        (ShadowDialog.getLatestDialog() as? MaterialDialog)?.getActionButton(DialogAction.POSITIVE)?.performClick()  // on mobile data: download anyway
        // Each round moves the paused clock 50 ms, because the downloader reports progress through
        // delayed messages.
        Launch.idleUntil("all downloaded") { waitAWhile(); percent.text.toString() == "100%" }
        val dir = Env.getEnv().koMainDir
        for (lesson in lessons) {
            assertTrue(File(dir, "krcn-s-$lesson.mp3").readBytes().contentEquals(byteArrayOf(1, 2, lesson.toByte())))
            assertTrue(File(dir, "krcn-p-$lesson.jpg").exists())
        }
        assertTrue(File(audioFilePath(sentenceFileName(1L))).exists())   // where the lesson screens look for a sentence's sound
        // The button changes to the completed text only after the percentage reaches 100%.
        Launch.idleUntil("done") { offline.findViewById<TextView>(R.id.btn_download).text.toString() == offline.getString(R.string.down_complete) }
    }

    @Test
    fun offlineDownloadIsForMembersOnly() {
        main = Launch.firstStart(2).get()
        meEntry(R.id.ll_offline_setting)
        val ask = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(ask.isShowing)
        assertTrue(texts(ask.window!!.decorView).contains(main.getString(R.string.this_feature_is_a_member_feature_immediately_become_a_member)))
        // A non-member is only asked to join; no screen is opened.
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
    }
}
