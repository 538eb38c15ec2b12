/*
 * Robolectric tests that open the alphabet screens of several courses and check their lesson
 * lists, lesson cards, letter charts and letter sounds. Each test first reaches the learn tab's
 * second unit row from a first start or a course switch. setUp starts a BackendStub, and tearDown
 * stops it after each test. A media-info provider records every DataSource given to the media
 * player in played, so each sound check is a lookup through played(path). Sound archives and clips
 * are written into a course's Env directory inside alphabetEntry's before callback, so they exist
 * before the alphabet screen opens. finishLesson answers any syllable lesson card by card,
 * choosing its action by which view id is on screen.
 */
package com.ralnedex.lingoskill.ui.syllable

import android.Manifest
import com.ralnedex.lingoskill.Launch.open
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.Launch.texts
import app.achievement.AchievementManager
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIndexActivity
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionActivity
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableTest
import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuActivity
import com.ralnedex.lingoskill.`object`.JPChar
import com.ralnedex.lingoskill.`object`.Lesson
import com.ralnedex.lingoskill.widget.stroke_order_view.HwView
import com.ralnedex.lingoskill.unity.env.Env
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIndexActivity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableTest
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOYinTuActivity
import com.ralnedex.lingoskill.`object`.KOCharMelletia
import com.ralnedex.lingoskill.`object`.KOChar
import com.ralnedex.lingoskill.`object`.ARChar
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableIndexActivity
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableIntroductionActivity
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTableActivity
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTestIndexActivity
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTestIndexFragment1
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTestActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.ralnedex.lingoskill.franchskill.ui.learn.FRSyllableIntroductionActivity2
import com.ralnedex.lingoskill.englishskill.ui.learn.ENSyllableIntroductionActivity
import com.ralnedex.lingoskill.deskill.ui.learn.DESyllableIntroductionActivity
import com.ralnedex.lingoskill.espanskill.ui.learn.ESSyllableIntroductionActivity
import com.ralnedex.lingoskill.itskill.ui.learn.ITSyllableIntroductionActivity
import com.ralnedex.lingoskill.ptskill.ui.syllable.PTSyllableIntroductionActivity
import com.ralnedex.lingoskill.obdetix.ui.learn.RUSyllableIndexActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.BackendStub

/** The syllable (kana, hangul) jobs, reached from the learn tab's alphabet cell. */
@RunWith(RobolectricTestRunner::class)
class SyllableJobsTest {
    /**
     * A new stub is started for every test in setUp. The multi-course alphabet test also serves
     * table archives from it through putZip.
     */
    private lateinit var server: BackendStub
    /** Every clip the app asked the media player to play. */
    private val played = ArrayList<DataSource>()

    /**
     * Matches by DataSource equality, so the path must be built exactly as the app builds it, e.g.
     * Env.getEnv().jsMainDir + "jpcn-zy-a.mp3" with nothing added between. The list is only ever
     * appended to, so a clip played at any earlier point in the test also counts.
     */
    private fun played(path: String) = played.contains(DataSource.toDataSource(path))

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
        // Every source the shadow player is given is recorded. Each is reported with a 100 ms
        // duration and no preparation delay, because these are the two arguments of
        // ShadowMediaPlayer.MediaInfo.
        ShadowMediaPlayer.setMediaInfoProvider { source -> played.add(source); ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    /**
     * A sound archive the course already fetched (the downloader's outcome does not reach the app
     * under Robolectric): one clip per reading, in the course's folder.
     */
    private fun fetched(dir: String, archive: String, prefix: String, vararg reading: String) {
        // The course directory may not exist yet on a first start, and the output stream cannot be
        // opened without it.
        File(dir).mkdirs()
        // Each reading becomes an entry named prefix + reading + ".mp3" holding three bytes, e.g.
        // prefix jpcn-zy- and reading ka give jpcn-zy-ka.mp3. use closes the stream, which writes
        // the zip's central directory.
        ZipOutputStream(File(dir, archive).outputStream()).use { zip ->
            reading.forEach { zip.putNextEntry(ZipEntry("$prefix$it.mp3")); zip.write(byteArrayOf(1, 2, 3)) }
        }
    }

    /**
     * Ten readings, the first two kana rows, written as jpcn-zy.zip in jsMainDir. The card test
     * looks for jpcn-zy-a.mp3 and the chart tests look for jpcn-zy-ka.mp3 and the ki and o cells
     * among these.
     */
    private fun kanaSounds() = fetched(Env.getEnv().jsMainDir, "jpcn-zy.zip", "jpcn-zy-", "a", "i", "u", "e", "o", "ka", "ki", "ku", "ke", "ko")

    /**
     * Runs after every test, so no stub is left running into the next one.
     */
    @After
    fun tearDown() = BackendStub.stop()

    /** Waits as a user does: the clock runs on (the cards' delayed starts, the animations) until [cond]. */
    /** First start on [keyLanguage]; the learn tab's alphabet cell (the unit list's second row). */
    private fun alphabetEntry(keyLanguage: Int, before: () -> Unit = {}) = alphabetEntry(Launch.firstStart(keyLanguage).get(), before)

    /**
     * Waits until the unit list holds more than two rows, requests row 2, runs before, then clicks
     * row 1 and returns the Intent that click started. Because before runs after the list has
     * loaded and before the click, any files it writes are already on disk when the alphabet
     * screen is built from the returned Intent. Callers pick the activity class to build through
     * open.
     */
    private fun alphabetEntry(main: MainActivity, before: () -> Unit): Intent {
        // The lookup is scoped to the view pager, so R.id.recycler_view resolves to the unit list
        // on its page.
        val units = main.findViewById<ViewGroup>(R.id.view_pager).findViewById<RecyclerView>(R.id.recycler_view)
        // A null adapter counts as zero rows, and the check needs at least three rows so that row
        // 2 exists.
        Launch.idleUntil("units", stepMillis = 100) { (units.adapter?.itemCount ?: 0) > 2 }
        // Row 2 is requested, but its view is not used.
        Launch.row(units, 2)
        before()
        return Launch.clickRow(units, 1, main)
    }

    /**
     * Blocks until the lesson adapter holds more than one item, then returns the list. The check
     * casts the adapter to BaseQuickAdapter, so an adapter of any other type makes the cast throw.
     */
    private fun lessonList(activity: Activity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("syllable lessons", stepMillis = 100) { (list.adapter as BaseQuickAdapter<*, *>).data.size > 1 }
        return list
    }

    @Test
    fun japaneseKanaIndexListsItsLessons() {
        // Key 1 lands on the kana SyllableIndexActivity. Passing the Intent from alphabetEntry to
        // open builds that activity.
        val index = open(alphabetEntry(1), SyllableIndexActivity::class.java)
        val list = lessonList(index)
        // data is the adapter's backing list. It has no header rows, so its size counts lesson
        // items only.
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        assertTrue(data.size > 1)
    }

    @Test
    fun koreanHangulIndexListsItsLessons() {
        // Key 2 lands on the hangul KOSyllableIndexActivity. The same lesson-count check as the
        // kana index follows.
        val index = open(alphabetEntry(2), KOSyllableIndexActivity::class.java)
        val list = lessonList(index)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        assertTrue(data.size > 1)
    }

    @Test
    fun aKanaLessonShowsItsCardWithSoundAndStrokeOrder() {
        // The sound archive is written in before, so the lesson's clips are at hand once the card
        // opens.
        val index = open(alphabetEntry(1) { kanaSounds() }, SyllableIndexActivity::class.java)
        val list = lessonList(index)
        // Adapter rows sit one past their data index. With data [introduction, あ行, か行], row 1 is
        // the introduction and row 2 is the first lesson, as the rule tests at the end also show.
        assertEquals("第一课", Launch.row(list, 2).findViewById<TextView>(R.id.tv_lesson_name).text.toString())
        assertEquals("あ\nい\nう\nえ\nお", Launch.row(list, 2).findViewById<TextView>(R.id.tv_lesson_description).text.toString())
        Launch.row(list, 2).performClick()
        // waitForNextActivity takes the Intent that the row click started from index, and open
        // builds SyllableTest from it.
        val lesson = open(Launch.waitForNextActivity(index), SyllableTest::class.java)
        // The card shows the kana (katakana while kana are shown as hiragana) over its romaji.
        Launch.idleUntil("the first card", stepMillis = 100) { lesson.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "ア/a" }
        // HwView is the stroke-order view. mAnim and mPartDirection are read directly from it.
        val strokes = lesson.findViewById<HwView>(R.id.strokes_view)
        // Both conditions must hold at once: the clip path has been recorded by the media-info
        // provider, and the stroke animation has been created.
        Launch.idleUntil("its sound and strokes", stepMillis = 100) { played(Env.getEnv().jsMainDir + "jpcn-zy-a.mp3") && strokes.mAnim != null }
        // The first card's stroke view holds three part directions.
        assertEquals(3, strokes.mPartDirection.size)
    }

    /** What a syllable card's option reads as: a kana's romaji, an Arabic item's or a hangul letter's reading. */
    private fun reading(tag: Any?): String? = (tag as? JPChar)?.luoMa ?: (tag as? ARChar)?.melletia ?: (tag as? KOChar)?.melletia

    /**
     * Goes through a syllable lesson as a learner does, each answer right, until its result: a
     * learn card is swiped on, a choice card answered by the option whose letter reads as the
     * prompt, a matching card paired up, a spelled card tapped through its letters. Stops early at
     * the first card for which [stopAt] holds.
     */
    private fun finishLesson(test: Activity, stopAt: () -> Boolean = { false }) {
        // The card handled in the previous round. The wait below skips a view identical to it, so
        // one card still attached after being answered is not acted on twice.
        var done: View? = null
        // At most 80 rounds. Each round waits for a card or the result, acts on the card, and
        // remembers it.
        repeat(80) {
            var card: View? = null
            // The ids are tried in order: fling_view (learn card), rl_answer_0 (choice), ll_left
            // (matching), tv_bottom_pinyin (spelled). The first one found is taken only if it is
            // new and laid out (width > 0). An rl_answer_0 also needs a tag, which means its
            // option has been filled. The wait ends on the finish button or on such a card.
            Launch.idleUntil("the next card or the result", stepMillis = 100) {
                card = listOf(R.id.fling_view, R.id.rl_answer_0, R.id.ll_left, R.id.tv_bottom_pinyin)
                    .firstNotNullOfOrNull { test.findViewById<View>(it) }
                    ?.takeIf { it !== done && it.width > 0 && (it.id != R.id.rl_answer_0 || it.tag != null) }
                test.findViewById<View>(R.id.btn_finish) != null || card != null
            }
            // The finish button is checked before stopAt, so a lesson that reaches its result
            // returns there even when stopAt would also hold.
            if (test.findViewById<View>(R.id.btn_finish) != null || stopAt()) return
            val check = test.findViewById<View>(R.id.check_button)
            // card is set here, because the wait ended either on the finish button, which returned
            // above, or on a card.
            when (card!!.id) {
                R.id.fling_view -> {
                    // All events use time 0 and y 10. Going from the right edge (width - 1) down
                    // to x 1 makes a leftward drag across the whole card.
                    fun touch(action: Int, x: Float) = card!!.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 10f, 0))
                    touch(android.view.MotionEvent.ACTION_DOWN, card!!.width - 1f)
                    touch(android.view.MotionEvent.ACTION_MOVE, 1f)
                    touch(android.view.MotionEvent.ACTION_UP, 1f)
                }
                R.id.rl_answer_0 -> {
                    // The prompt is taken from txt_pinyin when the card has one, otherwise from
                    // tv_title.
                    val prompt = (test.findViewById<TextView>(R.id.txt_pinyin) ?: test.findViewById(R.id.tv_title)).text.toString()
                    (0..3).mapNotNull { test.findViewById<View>(test.resources.getIdentifier("rl_answer_$it", "id", test.packageName)) }
                        .first { reading(it.tag) == prompt }.performClick()
                }
                // Each tagged left item is clicked, then the right item with the same reading is
                // clicked. The loop waits for the left item to turn GONE before the next pair.
                // Untagged children are skipped.
                R.id.ll_left -> {
                    val left = card as ViewGroup
                    val right = test.findViewById<ViewGroup>(R.id.ll_right)
                    for (i in 0 until left.childCount) {
                        if (left.getChildAt(i).tag == null) continue
                        left.getChildAt(i).performClick()
                        (0 until right.childCount).map { right.getChildAt(it) }.first { reading(it.tag) == reading(left.getChildAt(i).tag) }.performClick()
                        Launch.idleUntil("the pair matched", stepMillis = 100) { left.getChildAt(i).visibility == View.GONE }
                    }
                    // check_button becomes visible and clickable only after the pairs are matched,
                    // so it is awaited before the click.
                    Launch.idleUntil("next", stepMillis = 100) { check.isClickable && check.visibility == View.VISIBLE }
                    check.performClick()
                }
                else -> {
                    // Spelled card: up to 20 taps, each followed by 1.5 s of main-looper time.
                    // Once check is visible and clickable, the remaining rounds tap nothing. check
                    // is clicked afterwards in either case.
                    repeat(20) {
                        if (!check.isClickable || check.visibility != View.VISIBLE) {
                            card!!.performClick()
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
                        }
                    }
                    check.performClick()
                }
            }
            // Remembered so the next wait ignores this same view.
            done = card
        }
        // Reached only when 80 rounds pass without the finish button appearing and without stopAt
        // holding.
        throw AssertionError("no result after 80 cards")
    }

    @Test
    fun aKanaLessonRunsToItsResult() {
        // Clips are written in before so that the lesson's card sounds exist.
        val index = open(alphabetEntry(1) { kanaSounds() }, SyllableIndexActivity::class.java)
        Launch.row(lessonList(index), 2).performClick()
        // finishLesson returns once btn_finish is shown, so the achievement read below sees the
        // state after the result.
        finishLesson(open(Launch.waitForNextActivity(index), SyllableTest::class.java))
        assertEquals(2, AchievementManager.getInstance().getOrCreateAchievement("jpcn_1").pron)  // the second lesson opens
    }

    @Test
    fun aKanaLessonsCharacterChoiceCardDrawsBeforeItIsAnswered() {
        val index = open(alphabetEntry(1) { kanaSounds() }, SyllableIndexActivity::class.java)
        Launch.row(lessonList(index), 2).performClick()
        val lesson = open(Launch.waitForNextActivity(index), SyllableTest::class.java)
        // Stops at the first card whose htv_answer is shown, before answering it. That leaves the
        // character choice card unanswered on screen.
        finishLesson(lesson) { lesson.findViewById<View>(R.id.htv_answer)?.isShown == true }
        // the frame a device draws of the card, its character not yet written in the answer view
        val screen = lesson.window.decorView
        // Drawing the whole decor view into an ARGB_8888 bitmap of its own size runs every visible
        // view's draw. The test fails if that draw throws, and afterwards it checks that the
        // options are still clickable.
        screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
        assertTrue(lesson.findViewById<View>(R.id.rl_answer_0).isClickable)
    }

    /** Opens the kana chart of the first alphabet lesson (with recording allowed) and returns its cells. */
    private fun kanaChart(): RecyclerView {
        // RECORD_AUDIO is granted on the shadow application before the chart opens, so permission
        // checks on the chart screen see it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val index = open(alphabetEntry(1) { kanaSounds() }, SyllableIndexActivity::class.java)
        // This button opens the chart. Its Intent is then taken from index by waitForNextActivity.
        index.findViewById<View>(R.id.ll_btn_syllable_table).performClick()
        val chart = open(Launch.waitForNextActivity(index), YinTuActivity::class.java)
        // The chart is usable once its adapter is set. Until then findViewById may return null,
        // which the safe call treats as not ready.
        Launch.idleUntil("the chart", stepMillis = 100) { chart.findViewById<RecyclerView>(R.id.recycler_syllable)?.adapter != null }
        return chart.findViewById(R.id.recycler_syllable)
    }

    @Test
    fun theKanaChartPlaysATappedCell() {
        val cells = kanaChart()
        val adapter = cells.adapter as BaseQuickAdapter<*, *>
        // This is a data index. indexOfFirst returns -1 if no cell's luoMa is ka, and that would
        // point the row below at the wrong cell.
        val ka = adapter.data.indexOfFirst { (it as? com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel)?.luoMa == "ka" }
        // Waits until the archive from kanaSounds has been extracted, so ka's clip is on disk
        // before the tap.
        Launch.idleUntil("the sounds unzipped", stepMillis = 100) { File(Env.getEnv().jsMainDir, "jpcn-zy-ka.mp3").exists() }
        // Adding headerLayoutCount turns a data index into an adapter row, e.g. data index 5 with
        // one header is row 6.
        Launch.row(cells, ka + adapter.headerLayoutCount).performClick()
        // The tapped cell opens a dialog, and getLatestDialog returns the most recently created
        // one.
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("か", popup.findViewById<TextView>(R.id.tv_char).text.toString())
        Launch.idleUntil("the cell's sound", stepMillis = 100) { played(Env.getEnv().jsMainDir + "jpcn-zy-ka.mp3") }
    }

    @Test
    fun theKanaChartTakesASecondTapAfterTheFirstCellScrolledAway() {
        val cells = kanaChart()
        val adapter = cells.adapter as BaseQuickAdapter<*, *>
        // Same conversion as in the previous test: data index plus headerLayoutCount gives the
        // cell's row.
        fun at(romaji: String) = adapter.headerLayoutCount + adapter.data.indexOfFirst { (it as? com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel)?.luoMa == romaji }
        Launch.row(cells, at("ki")).performClick()
        // The first popup is dismissed so that the later getLatestDialog reads only the popup for
        // the second tap.
        ShadowDialog.getLatestDialog().dismiss()
        Launch.row(cells, adapter.itemCount - 1)  // scrolled to the end: き goes off screen
        // The second tap must open a new popup with お even though ki's cell has left the screen.
        Launch.row(cells, at("o")).performClick()
        assertEquals("お", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_char).text.toString())
    }

    @Test
    fun theKanaIntroductionListsTheKana() {
        // the introduction's word clips, as an earlier visit left them
        val index = open(alphabetEntry(1) {
            kanaSounds()
            // Twenty word clips, jpcn-w-<n>.mp3, written straight into jsMainDir without zipping,
            // next to the kana archive.
            listOf(6, 316, 435, 457, 572, 1195, 788, 178, 2662, 158, 30, 718, 159, 231, 431, 1443, 17, 2108, 2501, 1378)
                .forEach { File(Env.getEnv().jsMainDir, "jpcn-w-$it.mp3").writeBytes(byteArrayOf(1, 2, 3)) }
        }, SyllableIndexActivity::class.java)
        // Row 1 is the introduction, one place before the first lesson at row 2.
        Launch.row(lessonList(index), 1).performClick()
        val intro = open(Launch.waitForNextActivity(index), SyllableIntroductionActivity::class.java)
        Launch.idleUntil("the kana", stepMillis = 100) { intro.findViewById<RecyclerView>(R.id.recycler_view)?.adapter != null }
        // texts returns row 0's texts in order: the romaji line, then the hiragana and katakana
        // line.
        assertEquals(listOf("a", "あ ア"), texts(Launch.row(intro.findViewById(R.id.recycler_view), 0)))
    }

    @Test
    fun theKanaExamMatchesKanaToRomajiAndEndsWithTheResult() {
        // What passing the first two kana lessons leaves behind.
        val index = open(alphabetEntry(1) {
            kanaSounds()
            // courseMedalSaved and pron 3 on jpcn_1 make up the state left after the first two
            // kana lessons are passed. The exam item then appears last in the list.
            Launch.courseMedalSaved()
            AchievementManager.getInstance().run { saveAchievement(getOrCreateAchievement("jpcn_1").apply { pron = 3 }) }
        },
            SyllableIndexActivity::class.java)
        val list = lessonList(index)
        val lessons = (list.adapter as BaseQuickAdapter<*, *>).data
        // A sortIndex of -1 marks the exam item.
        assertEquals(-1, (lessons.last() as Lesson).sortIndex)  // the exam entry, after the two lessons
        // Because rows sit one past their data index, row lessons.size is the last data item, the
        // exam.
        Launch.row(list, lessons.size).performClick()
        val test = open(Launch.waitForNextActivity(index), SyllableTest::class.java)
        // Five matching cards. Both sides are tagged with JPChar, and pairs are found by charId,
        // not by reading.
        repeat(5) {
            Launch.idleUntil("a matching card", stepMillis = 100) { test.findViewById<ViewGroup>(R.id.ll_left)?.getChildAt(0)?.run { tag != null && visibility == View.VISIBLE } == true }
            val left = test.findViewById<ViewGroup>(R.id.ll_left)
            val right = test.findViewById<ViewGroup>(R.id.ll_right)
            for (i in 0 until left.childCount) {
                val kana = left.getChildAt(i).tag as JPChar
                left.getChildAt(i).performClick()
                (0 until right.childCount).map { right.getChildAt(it) }.first { (it.tag as JPChar).charId == kana.charId }.performClick()
                Launch.idleUntil("the pair matched", stepMillis = 100) { left.getChildAt(i).visibility == View.GONE }
            }
            // The card's check button becomes clickable only after all its pairs are matched.
            Launch.idleUntil("next", stepMillis = 100) { test.findViewById<View>(R.id.check_button).isClickable }
            test.findViewById<View>(R.id.check_button).performClick()
        }
        // The exam ends on the same result screen as a lesson, marked by btn_finish.
        Launch.idleUntil("the result", stepMillis = 100) { test.findViewById<View>(R.id.btn_finish) != null }
    }

    @Test
    fun aHangulLessonShowsItsCardWithSoundAndStrokeOrder() {
        val index = open(alphabetEntry(2) {
            // The ten readings of the first hangul lesson. The card check below builds its clip
            // path from whichever of them the card shows.
            fetched(Env.getEnv().koMainDir, "krcn-zy-1.zip", "krcn-zy-", "a", "ya", "eo", "yeo", "o", "yo", "u", "yu", "eu", "i")
        }, KOSyllableIndexActivity::class.java)
        val list = lessonList(index)
        Launch.row(list, 2).performClick()
        val lesson = open(Launch.waitForNextActivity(index), KOSyllableTest::class.java)
        // The first card's reading may be any of the ten, so the test waits for any title text
        // rather than a fixed one.
        Launch.idleUntil("the first card", stepMillis = 100) { lesson.findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }
        val reading = lesson.findViewById<TextView>(R.id.tv_title).text.toString()
        assertTrue(reading in listOf("a", "ya", "eo", "yeo", "o", "yo", "u", "yu", "eu", "i"))
        val strokes = lesson.findViewById<HwView>(R.id.strokes_view)
        // The clip path is built from the shown reading, e.g. reading yo gives koMainDir +
        // krcn-zy-yo.mp3.
        Launch.idleUntil("its sound and strokes", stepMillis = 100) { played(Env.getEnv().koMainDir + "krcn-zy-$reading.mp3") && strokes.mAnim != null }
        assertTrue(strokes.mPartDirection.isNotEmpty())
    }

    @Test
    fun theThirdKoreanCoursesHangulLessonGoesOnToTheNextLesson() {
        // Key 20 also opens KOSyllableIndexActivity. Its clips are written into krupupMainDir
        // instead of koMainDir.
        val index = open(alphabetEntry(20) {
            fetched(Env.getEnv().krupupMainDir, "krcn-zy-1.zip", "krcn-zy-", "a", "ya", "eo", "yeo", "o", "yo", "u", "yu", "eu", "i")
        }, KOSyllableIndexActivity::class.java)
        Launch.row(lessonList(index), 2).performClick()
        val lesson = open(Launch.waitForNextActivity(index), KOSyllableTest::class.java)
        // finishLesson returns at the result screen, where btn_next is shown.
        finishLesson(lesson)
        lesson.findViewById<View>(R.id.btn_next).performClick()
        // The click's work is posted to the main looper, so it is drained before the started
        // activities are read.
        shadowOf(Looper.getMainLooper()).idle()
        // the next lesson's test (a non-member also gets the plans page)
        val started = generateSequence { shadowOf(lesson).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), KOSyllableTest::class.java.name in started)
    }

    @Test
    fun theHangulChartPlaysATappedCell() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Only 가's clip is written, since only that cell is tapped.
        val index = open(alphabetEntry(2) { File(Env.getEnv().koMainDir).apply { mkdirs() }.resolve("krcn-zy-ga.mp3").writeBytes(byteArrayOf(1, 2, 3)) },
            KOSyllableIndexActivity::class.java)
        index.findViewById<View>(R.id.ll_btn_syllable_table).performClick()
        val chart = open(Launch.waitForNextActivity(index), KOYinTuActivity::class.java)
        // Elvis binds tighter than the comparison, so a missing table layout counts as zero
        // children.
        Launch.idleUntil("the chart", stepMillis = 100) { chart.findViewById<ViewGroup>(R.id.adp_table_layout)?.childCount ?: 0 > 0 }
        val table = chart.findViewById<ViewGroup>(R.id.adp_table_layout)
        (0 until table.childCount).map { table.getChildAt(it) }.first { (it.tag as? KOCharMelletia)?.character == "가" }.performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("ga", popup.findViewById<TextView>(R.id.tv_melletia).text.toString())
        Launch.idleUntil("the cell's sound", stepMillis = 100) { played(Env.getEnv().koMainDir + "krcn-zy-ga.mp3") }
        popup.dismiss()
        shadowOf(Looper.getMainLooper()).idle()  // the popup's dismiss listener stops the recorder
    }

    @Test
    fun theHangulChartPopupStepsFromALetterStillFetchingToOneAtHand() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val index = open(alphabetEntry(2), KOSyllableIndexActivity::class.java)
        index.findViewById<View>(R.id.ll_btn_syllable_table).performClick()
        val chart = open(Launch.waitForNextActivity(index), KOYinTuActivity::class.java)
        Launch.idleUntil("the chart", stepMillis = 100) { chart.findViewById<ViewGroup>(R.id.adp_table_layout)?.childCount ?: 0 > 0 }
        val table = chart.findViewById<ViewGroup>(R.id.adp_table_layout)
        // Only cells tagged with KOCharMelletia are letters. Other table children are left out.
        val cells = (0 until table.childCount).map { table.getChildAt(it) }.filter { it.tag is KOCharMelletia }
        // every clip at hand but 거's, which the popup fetches
        cells.map { it.tag as KOCharMelletia }.filter { it.character != "거" }
            .forEach { File(Env.getEnv().koMainDir).apply { mkdirs() }.resolve("krcn-zy-${it.melletia}.mp3").writeBytes(byteArrayOf(1, 2, 3)) }
        cells.first { (it.tag as KOCharMelletia).character == "거" }.performClick()
        val popup = ShadowDialog.getLatestDialog()
        // The progress bar shows while 거's clip is being fetched.
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.pb_progress).visibility)
        // img_right_anchor steps the popup to another letter. Every other letter's clip is on
        // disk, so the new letter shows no progress.
        popup.findViewById<View>(R.id.img_right_anchor).performClick()
        assertTrue(popup.findViewById<TextView>(R.id.tv_char).text.toString() != "거")
        assertEquals(View.GONE, popup.findViewById<View>(R.id.pb_progress).visibility)
        popup.dismiss()
        // Drains the work posted on dismiss, as in the previous chart test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The hangul lesson list with the first two lessons passed (their clips at hand). */
    private fun hangulIndexWithTwoLessonsPassed() = open(alphabetEntry(2) {
        // The same ten-reading archive as the hangul card test. The medal and pron 3 on krcn_1
        // give the state after two passed lessons.
        fetched(Env.getEnv().koMainDir, "krcn-zy-1.zip", "krcn-zy-", "a", "ya", "eo", "yeo", "o", "yo", "u", "yu", "eu", "i")
        Launch.courseMedalSaved()
        AchievementManager.getInstance().run { saveAchievement(getOrCreateAchievement("krcn_1").apply { pron = 3 }) }
    }, KOSyllableIndexActivity::class.java)

    @Test
    fun theHangulExamTakesInTheLettersOfALessonPassedSinceTheListShowedIt() {
        // two hangul lessons passed: the exam covers their letters
        val index = hangulIndexWithTwoLessonsPassed()
        val list = lessonList(index)
        val lessons = (list.adapter as BaseQuickAdapter<*, *>).data.map { it as KOCharLesson }
        // Row 4 is data index 3, counting the introduction at index 0.
        Launch.row(list, 4).performClick()  // the third lesson
        // The Intent is kept because receiveResult below needs it to pair the result with this
        // request.
        val asked = Launch.waitForNextActivity(index)
        val test = open(asked, KOSyllableTest::class.java)
        // The third lesson is passed while the list is still on screen. Only its later result
        // tells the list about it.
        finishLesson(test)
        test.findViewById<View>(R.id.btn_finish).performClick()
        // Delivers RESULT_OK to index for the Intent asked, as if the test screen had returned its
        // result. The list's last item is read again afterwards.
        shadowOf(index).receiveResult(asked, Activity.RESULT_OK, null)
        val exam = (list.adapter as BaseQuickAdapter<*, *>).data.last() as KOCharLesson
        // The exam's letters must be the concatenation of lessons 1 to 3 in order, read from the
        // item list captured before the third lesson was passed.
        assertEquals((1..3).flatMap { lessons[it].charIndices.toList() }, exam.charIndices.toList())
    }

    @Test
    fun theHangulExamMatchesLettersToReadingsAndEndsWithTheResult() {
        // What passing the first two hangul lessons leaves behind: the exam over their letters.
        val index = hangulIndexWithTwoLessonsPassed()
        val list = lessonList(index)
        val lessons = (list.adapter as BaseQuickAdapter<*, *>).data
        // An id of -1 marks the exam item in the hangul list.
        assertEquals(-1, (lessons.last() as KOCharLesson).id)
        Launch.row(list, lessons.size).performClick()
        val test = open(Launch.waitForNextActivity(index), KOSyllableTest::class.java)
        repeat(5) {
            Launch.idleUntil("a matching card", stepMillis = 100) { test.findViewById<ViewGroup>(R.id.ll_left)?.getChildAt(0)?.run { tag != null && visibility == View.VISIBLE } == true }
            val left = test.findViewById<ViewGroup>(R.id.ll_left)
            val right = test.findViewById<ViewGroup>(R.id.ll_right)
            for (i in 0 until left.childCount) {
                val letter = left.getChildAt(i).tag as KOChar
                left.getChildAt(i).performClick()
                // Pairs are found by charId, then the right item's tv_middle must read as the
                // letter's melletia before it is clicked.
                val reading = (0 until right.childCount).map { right.getChildAt(it) }.first { (it.tag as KOChar).charId == letter.charId }
                assertEquals(letter.melletia, reading.findViewById<TextView>(R.id.tv_middle).text.toString())
                reading.performClick()
                Launch.idleUntil("the pair matched", stepMillis = 100) { left.getChildAt(i).visibility == View.GONE }
            }
            Launch.idleUntil("next", stepMillis = 100) { test.findViewById<View>(R.id.check_button).isClickable }
            test.findViewById<View>(R.id.check_button).performClick()
        }
        Launch.idleUntil("the result", stepMillis = 100) { test.findViewById<View>(R.id.btn_finish) != null }
    }

    @Test
    fun theArabicTablePlaysATappedLetter() {
        val index = open(alphabetEntry(25) {
            // The table archive is written as three plain bytes. The clip ti.mp3 that the popup
            // plays is written directly beside it.
            File(Env.getEnv().arMainDir).apply { mkdirs() }.resolve("ara-zy-table.zip").writeBytes(byteArrayOf(1, 2, 3))
            File(Env.getEnv().arMainDir, "ti.mp3").writeBytes(byteArrayOf(1, 2, 3))
        }, ARSyllableIndexActivity::class.java)
        index.findViewById<View>(R.id.tv_ar_table).performClick()
        val chart = open(Launch.waitForNextActivity(index), ARSyllableTableActivity::class.java)
        Launch.idleUntil("the table", stepMillis = 100) { chart.findViewById<ViewGroup>(R.id.adp_table_layout)?.childCount ?: 0 > 0 }
        val table = chart.findViewById<ViewGroup>(R.id.adp_table_layout)
        (0 until table.childCount).map { table.getChildAt(it) }.first { (it.tag as? ARChar)?.character == "\u062a\u0650" }.performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("ti", popup.findViewById<TextView>(R.id.tv_melletia).text.toString())
        Launch.idleUntil("the letter's sound", stepMillis = 100) { played(Env.getEnv().arMainDir + "ti.mp3") }
    }

    @Test
    fun theArabicIndexListsItsLessonsAndTheFirstPlaysItsCards() {
        val index = open(alphabetEntry(25) {
            // The archive holds ara-zy-baa5.mp3, and the same file is also written directly, so
            // the clip exists without any extraction.
            fetched(Env.getEnv().arMainDir, "ara-zy-table.zip", "ara-zy-", "baa5")
            File(Env.getEnv().arMainDir, "ara-zy-baa5.mp3").writeBytes(byteArrayOf(1, 2, 3))
        }, ARSyllableIndexActivity::class.java)
        val list = index.findViewById<RecyclerView>(R.id.recycler_view)
        // The existing comment names eight rows. Row 2 is then checked as not clickable for a new
        // learner.
        assertEquals(8, list.adapter!!.itemCount)  // introduction and seven lessons
        assertEquals(false, Launch.row(list, 2).isClickable)
        Launch.row(list, 1).performClick()
        val lesson = open(Launch.waitForNextActivity(index), ARSyllableTestIndexActivity::class.java)
        // btn_practice becomes visible once the lesson screen has loaded, so it is used as the
        // ready signal before the card tap.
        Launch.idleUntil("the practice button", stepMillis = 100) { lesson.findViewById<View>(R.id.btn_practice).visibility == View.VISIBLE }
        lesson.findViewById<View>(R.id.card_baa5).performClick()
        // the card's clip, handed to the lesson's ExoPlayer
        val card = lesson.supportFragmentManager.fragments.filterIsInstance<ARSyllableTestIndexFragment1>().single()
        // AudioPlayer's private player field is read by reflection to get the ExoPlayer that the
        // card's clip was given to.
        val player = app.audio2.AudioPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.get(card.player) as SimpleExoPlayer
        // The media item's URI path must equal arMainDir + ara-zy-baa5.mp3, so the card loads its
        // clip from the course directory.
        assertEquals(Env.getEnv().arMainDir + "ara-zy-baa5.mp3", player.currentMediaItem!!.playbackProperties!!.uri.path)
    }

    @Test
    fun theArabicLessonTestDrawsItsLetterAndEndsWithTheResult() {
        val index = open(alphabetEntry(25) { fetched(Env.getEnv().arMainDir, "ara-zy-table.zip", "ara-zy-", "baa5") },
            ARSyllableIndexActivity::class.java)
        Launch.row(index.findViewById(R.id.recycler_view), 1).performClick()
        val lesson = open(Launch.waitForNextActivity(index), ARSyllableTestIndexActivity::class.java)
        Launch.idleUntil("the practice button", stepMillis = 100) { lesson.findViewById<View>(R.id.btn_practice).visibility == View.VISIBLE }
        // btn_practice starts ARSyllableTestActivity, and the next Intent is then taken from the
        // lesson screen.
        lesson.findViewById<View>(R.id.btn_practice).performClick()
        val test = open(Launch.waitForNextActivity(lesson), ARSyllableTestActivity::class.java)
        // lesson 1's first letter (ب): its card draws the body and the dot below
        Launch.idleUntil("the letter's strokes", stepMillis = 100) { test.findViewById<HwView>(R.id.strokes_view)?.mAnim != null }
        // Two part directions, one for each of the two strokes named above.
        assertEquals(2, test.findViewById<HwView>(R.id.strokes_view).mPartDirection.size)
        // The rest of the test then runs through finishLesson like the other lessons.
        finishLesson(test)
    }

    @Test
    fun theArabicIntroductionSaysSoWhenItsTableFailsToDownload() {
        // the table archive is neither on the phone nor on the server (it answers 404)
        val index = open(alphabetEntry(25), ARSyllableIndexActivity::class.java)
        index.findViewById<View>(R.id.tv_ar_intro).performClick()
        val intro = open(index, ARSyllableIntroductionActivity::class.java)
        // Waits until the loading text equals the download_materials_error string from the intro's
        // own resources.
        Launch.idleUntil("the failure text", stepMillis = 100) {
            intro.findViewById<TextView>(R.id.tv_loading_progress).text.toString() == intro.getString(R.string.download_materials_error)
        }
    }

    @Test
    fun theFrenchPhonicsIntroPlaysATappedLetter() {
        // Key 5 opens FRSyllableIntroductionActivity2. Only the a and b clips are put in
        // frcn-zy.zip.
        val intro = open(alphabetEntry(5) { fetched(Env.getEnv().frMainDir, "frcn-zy.zip", "frcn-zy-", "a", "b") },
            FRSyllableIntroductionActivity2::class.java)
        val letters = intro.findViewById<RecyclerView>(R.id.rv_french_alphabet)
        val a = Launch.row(letters, 0)
        // Row 0 is the first letter. The tap goes to ll_parent inside the row, not to the row
        // itself.
        assertEquals("A a", a.findViewById<TextView>(R.id.tv_content).text.toString())
        a.findViewById<View>(R.id.ll_parent).performClick()
        Launch.idleUntil("the letter's sound", stepMillis = 100) { played(Env.getEnv().frMainDir + "frcn-zy-a.mp3") }
    }

    /** A new English course asks the level first (firstStart ends at MainActivity): switched to from the me tab. */
    private fun englishMain(): MainActivity = Launch.switchCourse(Launch.firstStart(2).get(), 3)

    @Test
    fun theEnglishPhonicsIntroPlaysATappedLetter() {
        // englishMain switches to key 3 from a key 2 start. The English archive is then written
        // before the alphabet row is clicked.
        val intro = open(alphabetEntry(englishMain()) { fetched(Env.getEnv().enMainDir, "encn-zy.zip", "encn-zy-", "a", "b") },
            ENSyllableIntroductionActivity::class.java)
        val letters = intro.findViewById<RecyclerView>(R.id.rv_1)
        val a = Launch.row(letters, 0)
        assertEquals("A a", a.findViewById<TextView>(R.id.tv_content).text.toString())
        a.findViewById<View>(R.id.ll_parent).performClick()
        Launch.idleUntil("the letter's sound", stepMillis = 100) { played(Env.getEnv().enMainDir + "encn-zy-a.mp3") }
    }

    @Test
    @Config(qualifiers = "tr-rTR")
    fun theEnglishPhonicsIntroPlaysTheLetterIOnATurkishDevice() {
        // the app follows the device's language (as after a logout); the device is set to Turkish
        val intro = open(alphabetEntry(englishMain()) {
            fetched(Env.getEnv().enMainDir, "encn-zy.zip", "encn-zy-", "i")
            // -1 is the value set here for following the device's language, per the comment above.
            Env.getEnv().locateLanguage = -1
        }, ENSyllableIntroductionActivity::class.java)
        // Row 8 is I, the ninth letter counting A as row 0.
        val i = Launch.row(intro.findViewById(R.id.rv_1), 8)
        assertEquals("I i", i.findViewById<TextView>(R.id.tv_content).text.toString())
        i.findViewById<View>(R.id.ll_parent).performClick()
        // Under tr-rTR, lowercasing "I" with the default locale gives dotless ı. The test still
        // expects the clip named encn-zy-i.mp3.
        Launch.idleUntil("the letter's sound", stepMillis = 100) { played(Env.getEnv().enMainDir + "encn-zy-i.mp3") }
    }

    @Test
    fun theGermanSpanishItalianPortugueseAndRussianAlphabetsPlayATappedLetter() {
        // one start, then each course switched to from the me tab; its second cell and that letter's clip,
        // which comes in the course's table archive (<code>-zy-table.zip) the screen downloads and unzips
        class Course(val key: Int, val screen: Class<out Activity>, val cell: String, val clip: (Env) -> String)
        val courses = listOf(
            Course(6, DESyllableIntroductionActivity::class.java, "B b") { it.deMainDir + "decn-zy-b.mp3" },
            Course(4, ESSyllableIntroductionActivity::class.java, "B b") { it.esMainDir + "escn-zy-b.mp3" },
            Course(23, ITSyllableIntroductionActivity::class.java, "B b") { it.itMainDir + "itcn-zy-b.mp3" },
            Course(8, PTSyllableIntroductionActivity::class.java, "B b") { it.ptMainDir + "ptcn-zy-b.mp3" },
            // Russian clips are named by the letter's number in PhoneticConverter's table (б is 4)
            Course(21, RUSyllableIndexActivity::class.java, "\u0411 \u0431") { it.ruMainDir + "rucn-zy-4.mp3" })
        // The run starts on key 6, so the first course in the list needs no switch.
        var main = Launch.firstStart(6).get()
        for (course in courses) {
            if (course.key != 6) main = Launch.switchCourse(main, course.key)
            val clip = File(course.clip(Env.getEnv()))
            // The code is the clip name up to its first dash, e.g. decn-zy-b.mp3 gives decn.
            val code = clip.name.substringBefore("-")
            // Serves <code>/z/<code>-zy-table.zip, e.g. decn/z/decn-zy-table.zip, holding only
            // this letter's clip.
            server.putZip("$code/z/$code-zy-table.zip", mapOf(clip.name to byteArrayOf(1, 2, 3)))
            // An empty before callback: the archive comes from the stub, not from a file written
            // in advance.
            val intro = open(alphabetEntry(main) {}, course.screen)
            // The course key is included in the wait's label so a timeout names the course that
            // failed.
            Launch.idleUntil("the table unzipped (course ${course.key})", stepMillis = 100) { clip.exists() }
            // Row 1 is the second letter, B, or Б for the Russian course.
            val b = Launch.row(intro.findViewById(R.id.rv_1), 1)
            assertEquals(course.cell, b.findViewById<TextView>(R.id.tv_content).text.toString())
            b.findViewById<View>(R.id.ll_parent).performClick()
            Launch.idleUntil("the letter's sound (course ${course.key})", stepMillis = 100) { played(clip.path) }
        }
    }

    // ---- rules: a new learner reaches the first lesson only; the exam waits for two passed lessons ----

    @Test
    fun onlyTheFirstKanaLessonIsOpenAndNoExamBeforeTwoLessonsArePassed() {
        val index = open(alphabetEntry(1) { kanaSounds() }, SyllableIndexActivity::class.java)
        val list = lessonList(index)
        assertEquals(3, (list.adapter as BaseQuickAdapter<*, *>).data.size)  // introduction, あ行, か行; no exam
        // Row 2, the first lesson, is open.
        assertTrue(Launch.row(list, 2).isClickable)
        // Row 3, the second lesson, stays closed until the first is passed.
        assertEquals(false, Launch.row(list, 3).isClickable)
    }

    @Test
    fun onlyTheFirstHangulLessonIsOpen() {
        val index = open(alphabetEntry(2), KOSyllableIndexActivity::class.java)
        val list = lessonList(index)
        assertEquals(9, (list.adapter as BaseQuickAdapter<*, *>).data.size)  // introduction and eight lessons; no exam
        // As with kana, only row 2 opens, and row 3 waits.
        assertTrue(Launch.row(list, 2).isClickable)
        assertEquals(false, Launch.row(list, 3).isClickable)
    }
}
