package com.ralnedex.lingoskill.ui.learn

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.achievement.AchievementManager
import app.audio2.AudioPlayer
import cn.quavovia.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.liulishuo.filedownloader.services.FileDownloadService
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.Launch.answer
import com.ralnedex.lingoskill.Launch.options
import com.ralnedex.lingoskill.Launch.page
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import com.ralnedex.lingoskill.ui.base.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.ralnedex.lingoskill.unity.env.Env
import server.BackendStub
import java.time.Duration

/** The learn tab: units with progress, a unit's lesson index, its tips, learning and quitting a lesson. */
@RunWith(RobolectricTestRunner::class)
class LessonJobsTest {
    /** The word each course's sentence card asks for (the sentence's first word). */
    private val sentenceAnswer = mapOf(1 to "私", 2 to "저", 3 to "I")

    private lateinit var server: BackendStub

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** A short silent recording (PCM WAV, 8 kHz mono). */
    private fun wav(): ByteArray {
        val data = 1600
        return java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray()); putInt(16)
            putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }

    /** Waits as time passes on a device: the looper's clock moves on (the downloader hands its outcome over 10 ms later). */
    private fun units(main: MainActivity): RecyclerView {
        val learn = main.supportFragmentManager.fragments.first { it is BaseLearnFragment }
        val list = learn.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("units") { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** Clicks the unit at [position] on the learn tab and builds the lesson index it opens. */
    private fun openUnit(main: MainActivity, position: Int): LessonIndexActivity {
        return Launch.open(Launch.clickRow(units(main), position, main), LessonIndexActivity::class.java)
    }

    /** Starts the lesson on page [position] and waits for its first card. */
    private fun startLesson(index: LessonIndexActivity, position: Int): Pair<Intent, LessonTestActivity> {
        page(index, position).findViewById<View>(R.id.btn_start).performClick()
        val intent = Launch.waitForNextActivity(index)
        val lesson = Launch.open(intent, LessonTestActivity::class.java)
        Launch.idleUntil("first card", stepMillis = 20) { lesson.findViewById<ViewGroup>(R.id.rl_body).childCount > 0 }
        return intent to lesson
    }

    private fun exo(test: BaseLessonTestFragment) =
        AudioPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.get(test.player) as SimpleExoPlayer?

    @Test
    fun learnTabShowsUnitsWithProgress() {
        val main = Launch.firstStart(1).get()
        val list = units(main)
        // a spacer, the alphabet, the course's two units, a spacer
        assertEquals(5, list.adapter!!.itemCount)
        val first = Launch.row(list, 2)
        assertEquals("Unit 1", first.findViewById<TextView>(R.id.txt_unit_name).text.toString())
        assertEquals("0/2", first.findViewById<TextView>(R.id.tv_progress).text.toString())
    }

    @Test
    fun unitOpensItsLessonIndexAndTips() {
        val index = openUnit(Launch.firstStart(2).get(), 2)
        assertEquals("Unit 1", index.findViewById<TextView>(R.id.txt_unit_name_top).text.toString())
        assertEquals("LESSON 1", page(index, 1).findViewById<TextView>(R.id.tv_review_name).text.toString())
        page(index, 0).findViewById<View>(R.id.btn_start).performClick()
        val intent = shadowOf(index).nextStartedActivity
        val tips = Launch.open(intent, BaseTipsActivity::class.java)
        val html = shadowOf(tips.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("안녕하세요"))
    }

    @Test
    fun aTipsReportThatCannotReachTheHelpDeskSaysSo() {
        val main = Launch.firstStart(2).get()
        Launch.signIn(server, "learner@mail.example", "u-learner", "learner")
        Env.getEnv().kf5Token = null
        val index = openUnit(main, 2)
        page(index, 0).findViewById<View>(R.id.btn_start).performClick()
        val tips = Launch.open(shadowOf(index).nextStartedActivity, BaseTipsActivity::class.java)
        shadowOf(tips).clickMenuItem(R.id.item_feedback)
        tips.findViewById<EditText>(R.id.edit_bug_report).setText("Wrong sound")
        Launch.serverUnreachable()
        tips.findViewById<View>(R.id.iv_send).performClick()
        Launch.idleUntil("the error") { ShadowToast.showedToast(tips.getString(R.string.error)) }
    }

    @Test
    fun learningALessonJudgesEachCardAndRecordsProgress() {
        // a Japanese lesson's material is one zip on the course server (named decn/z/<lesson>.zip for every
        // course): it holds the sentence's recording, not the words'
        server.putFile("decn/z/1.zip", java.io.ByteArrayOutputStream().also { out -> java.util.zip.ZipOutputStream(out).use {
            it.putNextEntry(java.util.zip.ZipEntry("jpcn-s-1.mp3")); it.write(wav()); it.closeEntry() } }.toByteArray())
        val main = Launch.firstStart(1).get()
        val index = openUnit(main, 2)
        assertFalse("lesson 2 waits for lesson 1", page(index, 2).findViewById<View>(R.id.btn_start).isEnabled)
        val (intent, lesson) = startLesson(index, 1)
        val test = lesson.supportFragmentManager.fragments.first { it is BaseLessonTestFragment } as BaseLessonTestFragment
        assertEquals(lesson.getString(R.string.wrong), answer(lesson, sentenceAnswer[1], false))
        while (true) {
            lesson.findViewById<View>(R.id.check_button).performClick()
            val body = lesson.findViewById<ViewGroup>(R.id.rl_body)
            val done = { lesson.supportFragmentManager.fragments.any { it is BaseLessonTestFinishFragment3 } }
            Launch.idleUntil("next card") { done() || options(body).isNotEmpty() }
            if (done()) break
            // Robolectric's ExoPlayer never gets ready: the recording handed to it and started is the sound playing
            if (body.findViewById<View>(R.id.tv_trans) == null) Launch.idleUntil("sentence sound") { exo(test)?.playWhenReady == true }
            assertEquals(lesson.getString(R.string.correct), answer(lesson, sentenceAnswer[1], true))
        }
        Launch.idleUntil("result") { shadowOf(lesson).resultCode == Activity.RESULT_OK }
        assertEquals("1:1:2", AchievementManager.instance!!.currentAchievement.main)
        shadowOf(index).receiveResult(intent, Activity.RESULT_OK, null)
        Launch.idleUntil("lesson 1 done") { page(index, 1).findViewById<View>(R.id.btn_next).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page(index, 1).findViewById<View>(R.id.flex_star).visibility)
        assertTrue(page(index, 2).findViewById<View>(R.id.btn_start).isEnabled)
    }

    @Test
    fun aLessonTakenFromTheScrolledLearnTabCountsOnItsUnit() {
        val main = Launch.firstStart(2).get()
        val list = units(main)
        // the learner scrolls down the units (the spacer row above them leaves the screen), then opens unit 1
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val unit = Launch.clickRow(list, 2, main)
        val lesson = startLesson(Launch.open(unit, LessonIndexActivity::class.java), 1).second
        while (lesson.supportFragmentManager.fragments.none { it is BaseLessonTestFinishFragment3 }) {
            answer(lesson, sentenceAnswer[2], true)
            lesson.findViewById<View>(R.id.check_button).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        Launch.idleUntil("result") { shadowOf(lesson).resultCode == Activity.RESULT_OK }
        // back on the learn tab: unit 1 counts the lesson
        shadowOf(main).receiveResult(unit, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("1/2", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_progress).text.toString())
    }

    @Test
    fun theSpeakCellOpensOnceTheUnitsLessonsAreDone() {
        val main = Launch.firstStart(2).get()
        // unit 1: tips, its two lessons, then the speak cell, closed while lesson 2 waits
        Launch.progressAt("1:1:2")
        assertFalse(page(openUnit(main, 2), 3).findViewById<View>(R.id.btn_start).hasOnClickListeners())
        Launch.progressAt("1:2:1")
        assertTrue(page(openUnit(main, 2), 3).findViewById<View>(R.id.btn_start).hasOnClickListeners())
    }

    @Test
    fun laterUnitsStayClosedToAGuest() {
        val main = Launch.firstStart(1).get()
        val index = openUnit(main, 3)
        assertFalse(page(index, 1).findViewById<View>(R.id.btn_start).isEnabled)
        // unit 2's tips are for members: a guest is asked to sign in instead
        page(index, 0).findViewById<View>(R.id.btn_start).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val next = shadowOf(index).nextStartedActivity
        assertTrue(next == null || next.component!!.className != BaseTipsActivity::class.java.name)
    }

    @Test
    fun quitSheetStaysOrLeavesTheLesson() {
        val index = openUnit(Launch.firstStart(2).get(), 2)
        val lesson = startLesson(index, 1).second
        lesson.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val test = lesson.supportFragmentManager.fragments.first { it is BaseLessonTestFragment }
        val sheet = { (test.childFragmentManager.findFragmentByTag("LessonQuitBottomSheetDialogFragment") as DialogFragment?)?.dialog }
        Launch.idleUntil("sheet") { sheet()?.isShowing == true }
        sheet()!!.findViewById<View>(R.id.btn_stay).performClick()
        Launch.idleUntil("stay") { sheet() == null }
        assertFalse(lesson.isFinishing)
        lesson.findViewById<View>(R.id.iv_close).performClick()
        Launch.idleUntil("sheet again") { sheet()?.isShowing == true }
        sheet()!!.findViewById<View>(R.id.btn_quit).performClick()
        assertTrue(lesson.isFinishing)
    }

    @Test
    fun eachOfferedCourseOpensItsFirstLesson() {
        // the first course of each language the chooser offers (Japanese and Korean: the tests above), a second
        // course (its level 2) and the third Japanese and Korean ones, one after another as a learner switches
        // course; each opens its unit 1 and answers lesson 1's first card
        var main = Launch.firstStart(4).get()
        for (course in listOf(4, 3, 5, 6, 8, 21, 23, 25, 14, 19, 20)) {
            if (course != 4) main = Launch.switchCourse(main, course)
            val list = units(main)
            val unit1 = (0 until list.adapter!!.itemCount).first {
                Launch.row(list, it).findViewById<TextView>(R.id.txt_unit_name)?.text?.toString() == "Unit 1" }
            val lesson = startLesson(openUnit(main, unit1), 1).second
            assertEquals("course $course", lesson.getString(R.string.correct), answer(lesson, sentenceAnswer[course], true))
        }
    }
}
