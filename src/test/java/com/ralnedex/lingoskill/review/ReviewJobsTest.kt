package com.ralnedex.lingoskill.review

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.achievement.BaseDbHelper
import app.achievement.ReviewSpManager
import app.network.deer.ReviewSyncManager
import app.util.parseLongArray
import cn.quavovia.R
import com.liulishuo.filedownloader.services.FileDownloadService
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.koreanskill.ui.review.KOReviewTestFragment
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.review.BaseFlashCardTestActivity
import com.ralnedex.lingoskill.ui.review.BaseReviewCateActivity
import com.ralnedex.lingoskill.ui.review.FlashCardFinish
import com.ralnedex.lingoskill.ui.review.FlashCardIndexActivity
import com.ralnedex.lingoskill.ui.review.ReviewTestActivity
import com.afollestad.materialdialogs.MaterialDialog
import org.robolectric.shadows.ShadowDialog
import com.ralnedex.lingoskill.unity.env.Env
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
import server.BackendStub

/** The review tab's jobs, on the Korean course after its first lesson was learnt. */
@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest {
    @Before
    fun setUp() {
        newProcess()
        server = BackendStub.start()
        Launch.startProviders()
        // The downloader's service, bound as the device binds it (Robolectric hands out no binder).
        val app = RuntimeEnvironment.getApplication()
        val downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java), downloads.onBind(Intent()))
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** First start on Korean, a signed-in user with a phone, lesson 1 of unit 1 learnt; a later start. */
    private lateinit var server: BackendStub
    private lateinit var uid: String

    private fun mainAfterLesson1(): MainActivity {
        Launch.firstStart(2)
        uid = server.addPhoneUser("13800000000")
        Env.getEnv().apply { accountType = "phone"; this.uid = this@ReviewJobsTest.uid; phone = "13800000000" }
        // What finishing a lesson leaves behind: a review record per word and sentence of the lesson.
        ReviewSyncManager(Env.getEnv()).collectReviewIds(arrayOf(1L), 1L, ArrayList())
        return Launch.laterStart().get()
    }

    /**
     * Robolectric keeps the app's static singletons between tests of one JVM; a device starts each
     * run in a new process. Those the review jobs go through are dropped here.
     */
    private fun newProcess() {
        listOf("com.ralnedex.lingoskill.unity.env.Env" to "env", "app.achievement.AchievementDbHelper" to "instance",
            "app.achievement.AchievementManager" to "instance", "app.achievement.BaseDbHelper" to "instance",
            "app.achievement.BillingManager" to "instance", "app.achievement.DatabaseManager" to "instance",
            "app.achievement.ReviewSpManager" to "instance", "app.achievement.LocalDataManager" to "instance")
            .forEach { (type, field) -> Class.forName(type).getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
    }

    private fun lesson1() = BaseDbHelper.newInstance().lessonDao.load(1L)

    private fun reviewTab(main: MainActivity): View {
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(1).performClick()
        Launch.idleUntil("review counts") { main.findViewById<TextView>(R.id.tv_word_count).text.toString().toIntOrNull() ?: 0 > 0 }
        return main.findViewById(R.id.view_pager)
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    // ---- 1. what is due, by category and by unit ----------------------------------------------

    @Test
    fun theReviewTabCountsWordsAndSentencesAndListsThemByUnit() {
        val main = mainAfterLesson1()
        reviewTab(main)
        val words = lesson1().wordList.parseLongArray().size
        val sentences = lesson1().sentenceList.parseLongArray().size
        assertEquals("$words", main.findViewById<TextView>(R.id.tv_word_count).text.toString())
        assertEquals("$sentences", main.findViewById<TextView>(R.id.tv_sent_count).text.toString())

        main.findViewById<View>(R.id.rl_word).performClick()
        val cate = open(shadowOf(main).nextStartedActivityForResult.intent, BaseReviewCateActivity::class.java)
        val list = cate.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("word groups") { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list.adapter!!.itemCount >= 1)
    }

    // ---- 4. flashcards ----------------------------------------------------------------------

    @Test
    fun flashcardsRunFromTheIndexWithFiveCardsToTheFinishScreen() {
        val main = mainAfterLesson1()
        reviewTab(main)
        main.findViewById<View>(R.id.frame_click).performClick()
        val index = open(shadowOf(main).nextStartedActivityForResult.intent, FlashCardIndexActivity::class.java)
        // Settings: five cards a session.
        index.findViewById<View>(R.id.ll_number).performClick()
        Launch.row((ShadowDialog.getLatestDialog() as MaterialDialog).recyclerView, 0).performClick()
        assertEquals(5, Env.getEnv().srsCount)
        assertEquals("5", (index.findViewById<ViewGroup>(R.id.ll_number).getChildAt(1) as TextView).text.toString())

        index.findViewById<View>(R.id.btn_go).performClick()
        val test = open(shadowOf(index).nextStartedActivityForResult.intent, BaseFlashCardTestActivity::class.java)
        // At most five: as many as the words and sentences learnt, when fewer.
        val progress = test.findViewById<TextView>(R.id.tv_progress).text.toString()
        val cards = progress.substringAfter('/').toInt()
        assertTrue(progress.startsWith("1/") && cards in 1..5)
        for (i in 1..cards) {
            test.findViewById<View>(R.id.flash_card_eye_btn).performClick()
            test.findViewById<View>(if (i == 1) R.id.tv_remember_badly else R.id.tv_remember_perfect).performClick()
        }
        val finish = open(shadowOf(test).nextStartedActivity, FlashCardFinish::class.java)
        assertEquals("1", finish.findViewById<TextView>(R.id.tv_remember_badly).text.toString())
        assertEquals("${cards - 1}", finish.findViewById<TextView>(R.id.tv_remember_perfect).text.toString())
        // The badly remembered card is now marked for the urgent review.
        assertEquals(1, ReviewSpManager.getInstance().listMarkedByUnit(-1).size)
    }

    // ---- 6. sync with the server ------------------------------------------------------------

    @Test
    fun aLaterStartSendsTheLearntItemsToTheServer() {
        val main = mainAfterLesson1()
        val local = ReviewSpManager.getInstance().countByElemType(0) + ReviewSpManager.getInstance().countByElemType(1)
        Launch.idleUntil("srs upload") { server.srs(uid).size == local }
        val first = ReviewSpManager.makeCwsId(0, lesson1().wordList.parseLongArray()[0])
        assertTrue(server.srs(uid).containsKey(first))
    }

    // ---- 3. a review test -------------------------------------------------------------------

    @Test
    fun aReviewTestFromTheWordListAsksTheCheckedWords() {
        val main = mainAfterLesson1()
        reviewTab(main)
        main.findViewById<View>(R.id.rl_word).performClick()
        val cate = open(shadowOf(main).nextStartedActivityForResult.intent, BaseReviewCateActivity::class.java)
        val list = cate.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("word groups") { (list.adapter?.itemCount ?: 0) > 0 }
        cate.findViewById<View>(R.id.btn_practice).performClick()
        val testIntent = shadowOf(cate).nextStartedActivityForResult.intent
        val test = open(testIntent, ReviewTestActivity::class.java)
        Launch.idleUntil("first question") { test.supportFragmentManager.fragments.isNotEmpty() }
        assertTrue(test.currentFragment is KOReviewTestFragment)
    }
}
