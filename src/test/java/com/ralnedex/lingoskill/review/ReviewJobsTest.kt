package com.ralnedex.lingoskill.review

import android.app.Activity
import com.ralnedex.lingoskill.Launch.open
import android.content.ComponentName
import android.content.Intent
import android.os.Parcel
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
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import com.ralnedex.lingoskill.`object`.Word
import app.achievement.CourseLoader
import app.phonetic.split.WordSplitter
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFinishFragment3
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import app.learn.presenter.exam.ExamPresenter
import app.learn.sentence.DictationTest
import com.ralnedex.lingoskill.ui.learn.LessonIndexActivity
import com.ralnedex.lingoskill.ui.review.ArgentTestActivity
import com.ralnedex.lingoskill.ui.review.ArgentTrainingActivity
import com.ralnedex.lingoskill.ui.review.BaseFlashCardTestActivity
import com.ralnedex.lingoskill.ui.review.BaseLessonUnitReviewActivity
import com.ralnedex.lingoskill.ui.review.FragmentLessonReviewFinish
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
        server = BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** First start on Korean, a signed-in user with a phone, lesson 1 of unit 1 learnt; a later start. */
    private lateinit var server: BackendStub
    private lateinit var uid: String

    private fun mainAfterLesson1(keyLanguage: Int = 2): MainActivity {
        Launch.firstStart(keyLanguage)
        uid = server.addPhoneUser("13800000000")
        Env.getEnv().apply { accountType = "phone"; this.uid = this@ReviewJobsTest.uid; phone = "13800000000" }
        // What finishing a lesson leaves behind: a review record per word and sentence of the lesson.
        ReviewSyncManager(Env.getEnv()).collectReviewIds(arrayOf(1L), 1L, ArrayList())
        return Launch.laterStart().get()
    }

    private fun lesson1() = BaseDbHelper.newInstance().lessonDao.load(1L)

    private fun reviewTab(main: MainActivity): View {
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(1).performClick()
        Launch.idleUntil("review counts") { main.findViewById<TextView>(R.id.tv_word_count).text.toString().toIntOrNull() ?: 0 > 0 }
        return main.findViewById(R.id.view_pager)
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

    @Test
    fun theSentencesCategoryListsTheLearntSentences() {
        val main = mainAfterLesson1()
        // what lesson 1's sentence card (sentence 1, model 4) leaves behind
        ReviewSpManager.getInstance().recordReview(1, 1L, 1, 4, 1)
        reviewTab(main)
        Launch.idleUntil("sentence count") { main.findViewById<TextView>(R.id.tv_sent_count).text.toString() == "1" }
        main.findViewById<View>(R.id.rl_sentence).performClick()
        val cate = open(shadowOf(main).nextStartedActivityForResult.intent, BaseReviewCateActivity::class.java)
        val list = cate.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("sentence groups") { (list.adapter?.itemCount ?: 0) > 0 }
    }

    // ---- 4. flashcards ----------------------------------------------------------------------

    /** The flashcards' index, opened from the review tab after lesson 1. */
    private fun flashcardIndex(): FlashCardIndexActivity {
        val main = mainAfterLesson1()
        reviewTab(main)
        main.findViewById<View>(R.id.frame_click).performClick()
        return open(shadowOf(main).nextStartedActivityForResult.intent, FlashCardIndexActivity::class.java)
    }

    @Test
    fun flashcardsRunFromTheIndexWithFiveCardsToTheFinishScreen() {
        val index = flashcardIndex()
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

    @Test
    fun aQuickSecondTapOnTheLastFlashcardsLevelStillEndsOnTheFinishScreen() {
        val index = flashcardIndex()
        index.findViewById<View>(R.id.btn_go).performClick()
        val test = open(shadowOf(index).nextStartedActivityForResult.intent, BaseFlashCardTestActivity::class.java)
        val cards = test.findViewById<TextView>(R.id.tv_progress).text.toString().substringAfter('/').toInt()
        for (i in 1..cards) {
            test.findViewById<View>(R.id.flash_card_eye_btn).performClick()
            test.findViewById<View>(R.id.tv_remember_perfect).performClick()
        }
        // the level buttons still show while the screen closes: the learner taps again
        test.findViewById<View>(R.id.tv_remember_perfect).performClick()
        val finish = open(shadowOf(test).nextStartedActivity, FlashCardFinish::class.java)
        assertEquals("$cards", finish.findViewById<TextView>(R.id.tv_remember_perfect).text.toString())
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

    /** After lesson 1: the review tab's word list, its practice button, and the review test it opens. */
    private fun reviewTestFromTheWordList(): ReviewTestActivity = practice(wordList(mainAfterLesson1()))

    /** The review tab's word list. */
    private fun wordList(main: MainActivity): BaseReviewCateActivity {
        reviewTab(main)
        main.findViewById<View>(R.id.rl_word).performClick()
        val cate = open(shadowOf(main).nextStartedActivityForResult.intent, BaseReviewCateActivity::class.java)
        val list = cate.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("word groups") { (list.adapter?.itemCount ?: 0) > 0 }
        return cate
    }

    /** The review test that the list's practice button opens. */
    private fun practice(cate: BaseReviewCateActivity): ReviewTestActivity {
        cate.findViewById<View>(R.id.btn_practice).performClick()
        return open(shadowOf(cate).nextStartedActivityForResult.intent, ReviewTestActivity::class.java)
    }

    // ---- 3. a review test -------------------------------------------------------------------

    @Test
    fun aReviewTestFromTheWordListAsksTheCheckedWords() {
        val test = reviewTestFromTheWordList()
        Launch.idleUntil("first question") { test.supportFragmentManager.fragments.isNotEmpty() }
        assertTrue(test.currentFragment is KOReviewTestFragment)
    }

    /**
     * Answers the question on screen and goes on; false while none is shown. Right for word [wordId]: its card, or
     * its pieces in order where the question asks to put it together; else any option(s) until the check button takes.
     */
    private fun answer(test: Activity, wordId: Long? = null): Boolean {
        val body = test.findViewById<ViewGroup>(R.id.rl_body) ?: return false
        val all = Launch.options(body).takeIf { it.isNotEmpty() } ?: return false
        val check = test.findViewById<View>(R.id.check_button)
        val picks = if (wordId == null) all else all.filter { (it.tag as Word).wordId == wordId }.ifEmpty {
            val left = all.toMutableList()
            WordSplitter.splitByKeyLanguage(CourseLoader.getWord(wordId)!!).map { p -> left.first { (it.tag as Word).word == p.word }.also { left.remove(it) } }
        }
        // one tap at a time: pieces fly to their place; the app drops taps closer than 200 ms (wall clock) apart
        for (option in picks) { option.performClick(); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); if (all.size > 4) Thread.sleep(210); if (wordId == null && check.isEnabled) break }
        check.performClick()
        check.performClick()
        return true
    }

    /** Runs the looper with the clock moving on (the downloader hands its outcome over in timed batches) until [cond]. */
    // ---- 3. a review test's answers and its finish screen -------------------------------------

    @Test
    fun aReviewTestsAnswersUpdateTheItemsAndEndOnTheFinishScreen() {
        val test = reviewTestFromTheWordList()
        val entries = { test.reviews!!.sumOf { ReviewSpManager.getInstance().loadByCwsId(it.cwsId)!!.srs.split(',').size } }
        val before = entries()
        var answers = 0
        Launch.idleUntil("the finish screen", stepMillis = 100) { test.currentFragment is FragmentLessonReviewFinish || (answer(test) && ++answers < 0) }
        // Each answer, right or wrong, left one entry in its item's SRS record.
        assertEquals(before + answers, entries())
    }

    /**
     * French in audio mode (a first start turns it on): the letter-tile question comes up at random, so the learner
     * practises the word list again until a review test has asked it; each review test ends on its finish screen.
     */
    @Test
    fun aFrenchReviewTestWithLetterTilesInAudioModeEndsOnTheFinishScreen() {
        val cate = wordList(mainAfterLesson1(5))
        assertTrue(Env.getEnv().isAudioModel)
        var tiles = false
        for (attempt in 1..30) {
            val test = practice(cate)
            Launch.idleUntil("the finish screen", stepMillis = 100) {
                val question = ((test.currentFragment as? BaseLessonTestFragment)?.presenter as ExamPresenter?)?.getRecorder()
                tiles = tiles || question?.javaClass == DictationTest::class.java
                test.currentFragment is FragmentLessonReviewFinish || (answer(test) && false)
            }
            test.finish()
            if (tiles) break
        }
        assertTrue(tiles)
    }

    // ---- 2. a unit's words, from its lesson index -----------------------------------------------

    /** Unit 1's review list, opened from its lesson index after lesson 1: the index, the list's screen and its pager. */
    private fun unitReview(): Triple<LessonIndexActivity, BaseLessonUnitReviewActivity, ViewGroup> {
        val main = mainAfterLesson1()
        val learn = main.supportFragmentManager.fragments.first { it is BaseLearnFragment }
        val units = learn.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("units") { (units.adapter?.itemCount ?: 0) > 2 }
        // the progress sync's refresh rebinds the rows: a tap is read after it
        Launch.syncSettled()
        val index = open(Launch.clickRow(units, 2, main), LessonIndexActivity::class.java)
        val button = index.findViewById<View>(R.id.ll_btn_review)
        Launch.idleUntil("review button") { button.visibility == View.VISIBLE && button.hasOnClickListeners() }
        button.performClick()
        val review = open(shadowOf(index).nextStartedActivityForResult.intent, BaseLessonUnitReviewActivity::class.java)
        val pager = review.findViewById<ViewGroup>(R.id.view_pager)
        Launch.idleUntil("the unit's words") {
            Launch.layOut(pager, 1800)
            (pager.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0
        }
        return Triple(index, review, pager)
    }

    @Test
    fun aUnitsReviewFromItsLessonIndexListsItsWordsAndTestsThem() {
        val (index, review, pager) = unitReview()
        assertEquals(lesson1().wordList.parseLongArray().size, pager.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        pager.findViewById<View>(R.id.btn_practice).performClick()
        val test = open(shadowOf(index).nextStartedActivityForResult?.intent ?: shadowOf(review).nextStartedActivityForResult.intent, ReviewTestActivity::class.java)
        assertTrue(test.currentFragment is KOReviewTestFragment)
        assertEquals(lesson1().wordList.parseLongArray().size, test.reviews!!.size)
    }

    @Test
    fun aUnitsReviewListKeepsItsOrderAfterItsTest() {
        val (_, review, pager) = unitReview()
        val list = pager.findViewById<RecyclerView>(R.id.recycler_view)
        val words = { (0 until list.adapter!!.itemCount).map { Launch.row(list, it).findViewById<TextView>(R.id.txt_word_char).text.toString() } }
        val before = words()
        pager.findViewById<View>(R.id.btn_practice).performClick()
        val intent = shadowOf(review).nextStartedActivityForResult.intent
        val test = open(carried(intent), ReviewTestActivity::class.java)
        Launch.idleUntil("the finish screen", stepMillis = 100) { test.currentFragment is FragmentLessonReviewFinish || (answer(test) && false) }
        // back on the unit's list, which takes in the answered words
        shadowOf(review).receiveResult(intent, shadowOf(test).resultCode, carried(shadowOf(test).resultIntent))
        assertEquals(before, words())
    }

    /** [intent] as the other screen gets it on a device: the system hands it over in a parcel. */
    private fun carried(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(ReviewTestActivity::class.java.classLoader); parcel.recycle() }
    }

    // ---- 5. the urgent training ------------------------------------------------------------

    @Test
    fun theUrgentTrainingListsTheMarkedItemAndItsTestClearsTheMarkWhenRight() {
        val main = mainAfterLesson1()
        // What a badly remembered flashcard leaves behind: its item marked for the urgent review.
        val marked = ReviewSpManager.getInstance().listByElemTypeAndUnit(0, 1)[0]
        ReviewSpManager.getInstance().applyReviewResult(marked, -1, -1, false)
        reviewTab(main)
        Launch.idleUntil("urgent count") { main.findViewById<TextView>(R.id.tv_argent_count).text.toString() == "1" }
        main.findViewById<View>(R.id.ll_argent).performClick()
        val training = open(shadowOf(main).nextStartedActivityForResult.intent, ArgentTrainingActivity::class.java)
        Launch.idleUntil("marked items") { training.findViewById<TextView>(R.id.tv_weak_count).text.toString() == "1" }
        training.findViewById<View>(R.id.btn_go).performClick()
        val test = open(shadowOf(training).nextStartedActivityForResult.intent, ArgentTestActivity::class.java)
        assertEquals(listOf(marked.cwsId), test.argents!!.map { it.cwsId })
        // Answered right every time: the item leaves the urgent list.
        Launch.idleUntil("the test's end", stepMillis = 100) { test.supportFragmentManager.fragments.any { it is BaseLessonTestFinishFragment3 } || (answer(test, marked.id) && false) }
        assertEquals(0, ReviewSpManager.getInstance().listMarkedByUnit(-1).size)
    }
}
