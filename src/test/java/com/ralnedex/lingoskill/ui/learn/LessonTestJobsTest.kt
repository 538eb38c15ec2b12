package com.ralnedex.lingoskill.ui.learn

import android.app.Activity
import com.ralnedex.lingoskill.Launch.open
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.achievement.AchievementManager
import app.learn.testbuild.TestModelFactory
import app.sentence.util.IntMapCodec
import cn.quavovia.R
import com.liulishuo.filedownloader.FileDownloadMessageStation
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.Launch.answer
import com.ralnedex.lingoskill.Launch.page
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.base.PicTestIndexActivity
import com.ralnedex.lingoskill.ui.base.UpdateLessonActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import server.BackendStub
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Lesson tests and their finish screen, test-out, unit exams, reporting a question, the debug test index. */
@RunWith(RobolectricTestRunner::class)
class LessonTestJobsTest {
    private lateinit var server: BackendStub

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** Waits for [cond] while the app's clock runs (the downloader hands its results over in timed batches). */
    /** Clicks the unit at [position] on the learn tab and opens what it starts. */
    private fun unit(main: MainActivity, position: Int): Intent {
        val learn = main.supportFragmentManager.fragments.first { it is BaseLearnFragment }
        val list = learn.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("units") { (list.adapter?.itemCount ?: 0) > position }
        return Launch.clickRow(list, position, main)
    }

    /** Unit 1's lesson index, then its lesson 1. */
    private fun startLesson1(main: MainActivity): LessonTestActivity {
        val index = open(unit(main, 2), LessonIndexActivity::class.java)
        page(index, 1).findViewById<View>(R.id.btn_start).performClick()
        return open(Launch.waitForNextActivity(index), LessonTestActivity::class.java)
    }

    /** The exam from the cell on page [position] of [index], past its loading panel. Frames wait for the clock,
     *  so the exam's time limit does not run out at once. */
    private fun openExam(index: LessonIndexActivity, position: Int): LessonExamActivity {
        page(index, position).findViewById<View>(R.id.btn_next).performClick()
        ShadowChoreographer.setPaused(true)
        val exam = open(Launch.waitForNextActivity(index), LessonExamActivity::class.java)
        Launch.idleUntil("countdown", stepMillis = 100) { exam.findViewById<View>(R.id.rl_download)?.visibility == View.GONE }
        return exam
    }

    @Test
    fun aLessonTestEndsOnItsScoreAndStars() {
        val main = Launch.firstStart(2).get()
        val lesson = startLesson1(main)
        // two word cards and a picture card, each answered right
        while (lesson.supportFragmentManager.fragments.none { it is BaseLessonTestFinishFragment3 }) {
            assertEquals(lesson.getString(R.string.correct), answer(lesson, "저", true))
            lesson.findViewById<View>(R.id.check_button).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        val finish = lesson.supportFragmentManager.fragments.first { it is BaseLessonTestFinishFragment3 } as BaseLessonTestFinishFragment3
        val stars = lesson.findViewById<LinearLayout>(R.id.ll_star_parent)
        Launch.idleUntil("stars", stepMillis = 100) { finish.starCount > 0 && (0 until finish.starCount).all { (stars.getChildAt(it) as FrameLayout).getChildAt(1).visibility == View.VISIBLE } }
        assertEquals(View.VISIBLE, stars.visibility)
        assertTrue(finish.starCount >= 3)
        // kept for the lesson index, and the lesson counts as done
        assertEquals(finish.starCount, IntMapCodec.parse(AchievementManager.getInstance().currentAchievement.stars).map.get(1))
        assertEquals("1:1:2", AchievementManager.getInstance().currentAchievement.main)
    }

    @Test
    fun aLessonPlansMode3GroupBuildsNoWordCards() {
        val test = startLesson1(Launch.firstStart(2).get())
        val view = test.supportFragmentManager.fragments.first { it is BaseLessonTestFragment } as BaseLessonTestFragment
        // the lesson test's plan (not repeated): a word card on word 1, then two drawn from a mode-3 group on id 1 whose first entry draws index 2
        val plan = TestModelFactory("0:1:2#3:1:2-3:1:2;?;2", view, false)
        // the mode-3 entries keep their mode, so no builder makes a word card of them
        assertEquals(listOf(0 to 2), plan.testModels.map { it.mode to it.index })
    }

    private fun openSummary(lesson: LessonTestActivity): androidx.fragment.app.Fragment {
        while (lesson.supportFragmentManager.fragments.none { it is BaseLessonTestFinishFragment3 }) {
            answer(lesson, "저", true)
            lesson.findViewById<View>(R.id.check_button).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        val finish = lesson.supportFragmentManager.fragments.first { it is BaseLessonTestFinishFragment3 } as BaseLessonTestFinishFragment3
        Launch.idleUntil("stars", stepMillis = 100) { finish.starCount >= 3 }
        finish.requireView().findViewById<View>(R.id.btn_continue).performClick()
        Launch.idleUntil("summary", stepMillis = 100) { lesson.supportFragmentManager.fragments.any { it is BaseLessonTestSummaryFragment && it.view != null } }
        val summary = lesson.supportFragmentManager.fragments.first { it is BaseLessonTestSummaryFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return summary
    }

    @Test
    fun theLessonSummarysGroupHeaderFoldsAndUnfoldsItsItems() {
        val list = openSummary(startLesson1(Launch.firstStart(2).get())).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val header = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.iv_arrow) != null }
        val rows = list.adapter!!.itemCount
        header.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val toggled = list.adapter!!.itemCount
        assertTrue("$rows -> $toggled", toggled != rows)
        header.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rows, list.adapter!!.itemCount)
    }

    @Test
    fun aGuestsDoubleTapOnTheLessonSummaryOpensOneSignInPrompt() {
        val lesson = startLesson1(Launch.firstStart(2).get())
        val summary = openSummary(lesson)
        while (shadowOf(lesson).nextStartedActivity != null) Unit
        // two quick taps on continue, as a finger does
        val button = summary.requireView().findViewById<View>(R.id.btn_continue)
        repeat(2) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val started = generateSequence { shadowOf(lesson).nextStartedActivity }.toList()
        assertEquals(listOf(LoginPromptActivity::class.java.name), started.map { it.component?.className })
        assertTrue(lesson.isFinishing)
    }

    @Test
    fun aUnitExamEndsOnItsFinishScreen() {
        // the lesson's material archive on the course server
        server.putFile("krcn/z/1.zip", ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("1.txt")); it.write(1); it.closeEntry() } }.toByteArray())
        val main = Launch.firstStart(2).get()
        // lesson 1 taken: back on the unit's lesson index, its exam opens from its cell
        val lesson = startLesson1(main)
        while (lesson.supportFragmentManager.fragments.none { it is BaseLessonTestFinishFragment3 }) {
            answer(lesson, "저", true)
            lesson.findViewById<View>(R.id.check_button).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        val index = open(unit(main, 2), LessonIndexActivity::class.java)
        // the stars the finish screen kept under the lesson's id show on its cell
        assertEquals(View.VISIBLE, page(index, 1).findViewById<View>(R.id.flex_star).visibility)
        // the exam's time limit is 85 s for these words
        val exam = openExam(index, 1)
        // the 3-second countdown, then each word of the lesson typed from its keyboard
        val words = mapOf("你好" to "안녕하세요", "谢谢" to "감사합니다", "再见" to "안녕히 가세요")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val done = mutableSetOf<String>()
        repeat(3) {
            val asked = { exam.findViewById<EditText>(R.id.edit_content)?.takeIf { it.isShown }?.hint?.let { h -> words.keys.firstOrNull { it !in done && h.contains(it) } } }
            Launch.idleUntil("next word", stepMillis = 100) { asked() != null }
            val word = words.getValue(asked()!!.also { done += it })
            val keys = exam.findViewById<ViewGroup>(R.id.flex_key_board)
            for (c in word) keyCards(keys).first { it.isShown && it.findViewById<TextView>(R.id.tv_char).text == c.toString() }.performClick()
            exam.findViewById<View>(R.id.card_confirm).performClick()
            assertEquals(View.VISIBLE, exam.findViewById<View>(R.id.iv_exam_ok).visibility)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            exam.findViewById<View>(R.id.btn_next).performClick()
        }
        Launch.idleUntil("finish", stepMillis = 100) { exam.supportFragmentManager.fragments.any { it is BaseLessonExamFinishFragment } }
        assertEquals("3", exam.findViewById<TextView>(R.id.tv_correct_count).text.toString())
        assertEquals("100%", exam.findViewById<TextView>(R.id.tv_correct_rate).text.toString())
        assertEquals(3, IntMapCodec.parse(AchievementManager.getInstance().currentAchievement.exam).map.get(1))
    }

    @Test
    fun aUnitExamStartsWhenItsMaterialArchiveCannotBeFetched() {
        val main = Launch.firstStart(2).get()
        // lesson 1 taken; the course server has no material archive for it
        Launch.progressAt("1:1:2")
        openExam(open(unit(main, 2), LessonIndexActivity::class.java), 1)
    }

    @Test
    fun theExamsKeyboardButtonRebuildsItsSentenceForTyping() {
        val main = Launch.firstStart(2).get()
        Launch.courseMedalSaved()
        Launch.signedInMember(server)
        // unit 2's lesson 2 taken: its exam asks two words, then the lesson's sentence
        Launch.progressAt("1:2:3")
        val exam = openExam(open(unit(main, 3), LessonIndexActivity::class.java), 2)
        // the 3-second countdown, then the first word
        Launch.idleUntil("the first word", stepMillis = 100) { exam.findViewById<View>(R.id.card_confirm) != null }
        repeat(2) {
            exam.findViewById<View>(R.id.card_confirm).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            exam.findViewById<View>(R.id.btn_next).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        // the sentence's tiles give way to the typing form, on the same question
        exam.findViewById<View>(R.id.btn_try).performClick()
        // the rebuilt question is attached from a background timer, whose answer waits behind the next frame
        Launch.idleUntil("the rebuilt question", stepMillis = 100) { exam.findViewById<ViewGroup>(R.id.frame_body).childCount > 0 }
        assertTrue(exam.findViewById<View>(R.id.check_button) != null && exam.findViewById<View>(R.id.flex_key_board) == null)
        assertEquals(View.GONE, exam.findViewById<View>(R.id.rl_download).visibility)
    }

    private fun keyCards(keys: ViewGroup): List<View> = (0 until keys.childCount).flatMap { r ->
        (keys.getChildAt(r) as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } } }

    /** The me tab's tools screen. */
    private fun tools(main: MainActivity): UpdateLessonActivity {
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4).performClick()
        Launch.idleUntil("the me tab") { main.findViewById<View>(R.id.ll_update_lesson) != null }
        main.findViewById<View>(R.id.ll_update_lesson).performClick()
        return open(Launch.waitForNextActivity(main), UpdateLessonActivity::class.java)
    }

    @Test
    fun debugTestIndexRunsOneModel() {
        val tools = tools(Launch.firstStart(2).get())
        tools.findViewById<View>(R.id.btn_debug).performClick()
        val index = open(Launch.waitForNextActivity(tools), DebugTestIndexActivity::class.java)
        // a word card (mode 0, index 2) on the course's word 1
        index.findViewById<EditText>(R.id.edt_text).setText(" 0 1 2 ")
        index.findViewById<View>(R.id.go).performClick()
        val debug = open(Launch.waitForNextActivity(index), DebugTestActivity::class.java)
        assertEquals(debug.getString(R.string.correct), answer(debug, "저", true))
        debug.findViewById<View>(R.id.check_button).performClick()
        Launch.idleUntil("finish", stepMillis = 100) { debug.supportFragmentManager.fragments.any { it is BaseLessonTestFinishFragment3 } }
    }

    @Test
    fun wordPicTestListsTheLessonsAndOpensOnesCards() {
        val tools = tools(Launch.firstStart(2).get())
        tools.findViewById<View>(R.id.btn_word_pic_test).performClick()
        val pics = open(Launch.waitForNextActivity(tools), PicTestIndexActivity::class.java)
        val list = pics.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("lessons") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Lesson 1 (1)", (Launch.row(list, 0) as TextView).text.toString())
        assertEquals("0 1 1#0 2 1#0 3 1#", Launch.clickRow(list, 0, pics).getStringExtra("extra_string"))
    }

    @Test
    fun testingOutOfAUnitScoresItAndKeepsTheBest() {
        val main = Launch.firstStart(2).get()
        // a spacer, the alphabet, two units, the test-out (covering them with one lesson of word cards)
        val test = open(unit(main, 4), LessonTestOutActivity::class.java)
        // one of two wrong: 50, under the pass mark of 60
        assertEquals(test.getString(R.string.correct), answer(test, "저", true))
        test.findViewById<View>(R.id.check_button).performClick()
        assertEquals(test.getString(R.string.wrong), answer(test, "저", false))
        test.findViewById<View>(R.id.check_button).performClick()
        Launch.idleUntil("not passed", stepMillis = 100) { test.supportFragmentManager.fragments.any { it is LessonTestOutNotFinishFragment } }
        assertEquals(test.getString(R.string._score, "50"), test.findViewById<TextView>(R.id.tv_score).text.toString())
        // again, all right: passed, and the unit keeps its best score
        test.findViewById<View>(R.id.btn_redo).performClick()
        repeat(2) {
            assertEquals(test.getString(R.string.correct), answer(test, "저", true))
            test.findViewById<View>(R.id.check_button).performClick()
        }
        Launch.idleUntil("passed", stepMillis = 100) { test.supportFragmentManager.fragments.any { it is LessonTestOutFinishFragment && it !is LessonTestOutNotFinishFragment } }
        assertEquals(test.getString(R.string._score, "100"), test.findViewById<TextView>(R.id.tv_score).text.toString())
        assertEquals("3:100;", AchievementManager.getInstance().currentAchievement.score_kaohe)
        test.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(test.isFinishing)
    }

    @Test
    fun reportingAProblemWithAQuestionOpensATicket() {
        val main = Launch.firstStart(2).get()
        Launch.signIn(server, "learner@mail.example", "u-learner", "learner")
        val lesson = startLesson1(main)
        answer(lesson, "저", false)
        lesson.findViewById<View>(R.id.iv_bug_report).performClick()
        assertEquals(View.VISIBLE, lesson.findViewById<View>(R.id.rl_bug_report).visibility)
        lesson.findViewById<EditText>(R.id.edit_bug_report).setText("The picture does not match the word")
        lesson.findViewById<View>(R.id.iv_send).performClick()
        Launch.idleUntil("ticket", stepMillis = 100) { server.helpTickets().isNotEmpty() }
        val ticket = server.helpTickets()[0]
        assertEquals("The picture does not match the word", ticket["description"])
        // the ticket names the question (its word card on word 1)
        assertTrue(ticket["custom_fields"].toString(), ticket["custom_fields"].toString().contains("0;1;2"))
        assertEquals(View.GONE, lesson.findViewById<View>(R.id.rl_bug_report).visibility)
    }

    @Test
    fun aReportNeedsASignedInLearnerAndSomeWords() {
        val lesson = startLesson1(Launch.firstStart(2).get())
        answer(lesson, "저", true)
        lesson.findViewById<View>(R.id.iv_bug_report).performClick()
        lesson.findViewById<EditText>(R.id.edit_bug_report).setText("Wrong sound")
        // a guest is asked to sign in first
        lesson.findViewById<View>(R.id.iv_send).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_wx_logo) != null)
        ShadowDialog.getLatestDialog().dismiss()
        // signed in, an empty report is refused and the panel stays open
        Launch.signIn(server, "learner@mail.example", "u-learner", "learner")
        lesson.findViewById<EditText>(R.id.edit_bug_report).setText("  ")
        lesson.findViewById<View>(R.id.iv_send).performClick()
        assertEquals(lesson.getString(R.string.please_tell_us_more_about_the_problem), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, lesson.findViewById<View>(R.id.rl_bug_report).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(server.helpTickets().isEmpty())
    }
}
