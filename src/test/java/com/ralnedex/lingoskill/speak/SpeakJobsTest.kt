/*
 * Robolectric tests that drive the speaking screens of unit 1 of the Korean course, starting from
 * the learn tab. setUp serves a story zip of three clips and three pictures from BackendStub. It
 * also makes the shadow media player open only files that exist, and it collects every player
 * created so that nowPlaying can report which files are started or finished. Each test reaches the
 * speak index through speakCell and speakIndex. From there fromIndex opens the try, test or my
 * recordings screen and keeps the intent it started in opened for later receiveResult calls. The
 * record helper fakes a take by writing bytes to the recorder's output path between two microphone
 * taps.
 */
package com.ralnedex.lingoskill.speak

import android.Manifest
import com.ralnedex.lingoskill.Launch.open
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.main.core.korean.speak.makeRecordName
import cn.quavovia.R
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.speak.ui.SpeakIndexActivity
import com.ralnedex.lingoskill.speak.ui.SpeakMyRecordingActivity
import com.ralnedex.lingoskill.speak.ui.SpeakPreviewActivity
import com.ralnedex.lingoskill.speak.ui.SpeakTestActivity
import com.ralnedex.lingoskill.speak.ui.SpeakTestFinishActivity
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment
import com.ralnedex.lingoskill.speak.ui.SpeakTryActivity
import com.ralnedex.lingoskill.speak.ui.SpeakTryFragment
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment
import com.ralnedex.lingoskill.ui.learn.LessonIndexActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import server.BackendStub
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Speaking (Korean course, unit 1): the unit's speak cell opens its story, the dialogue plays, a
 * sentence is recorded and played back, the preview of the dubbed dialogue, the speaking test to
 * its finish screen, and my recordings played and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakJobsTest {
    /**
     * The missing-story test stops and restarts the server and then reassigns this field.
     */
    private lateinit var server: BackendStub

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
        // the story's download: one clip per sentence and one picture per page of unit 1
        val zip = ByteArrayOutputStream()
        // Each entry holds 64 zero bytes. That is enough because the media info provider below
        // only checks that a file exists and never reads its content.
        ZipOutputStream(zip).use { out ->
            (1..3).forEach { i ->
                out.putNextEntry(ZipEntry("krcn-s-1-$i.mp3")); out.write(ByteArray(64)); out.closeEntry()
                out.putNextEntry(ZipEntry("krcn-p-1-$i.png")); out.write(ByteArray(64)); out.closeEntry()
            }
        }
        // speakIndex waits for this download to finish before any test touches the story.
        server.putFile("krcn/story/krcn-story-1.zip", zip.toByteArray())
        // the device's player: a file that is there plays for a second, a missing one fails to open
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            if (File(path(source)).exists()) ShadowMediaPlayer.MediaInfo(1000, 0) else throw IOException("no file")
        }
        // Players are added here and never removed, except by the two explicit players.clear()
        // calls. Because of that, nowPlaying sees every player a test has created.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    /**
     * The list is filled by the create listener registered in setUp.
     */
    private val players = mutableListOf<MediaPlayer>()
    /**
     * Only fromIndex sets this field. Reading it before any fromIndex call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var opened: Intent

    @After
    fun tearDown() = BackendStub.stop()

    /**
     * Reads the private dataSource field of Robolectric's DataSource by reflection and casts it to
     * String. This only works for sources built from a path.
     */
    private fun path(source: DataSource) =
        DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String

    /** What the speaker plays now (or played to its end last). */
    private fun nowPlaying(): List<String> = players.filter { shadowOf(it).state in setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED) }
        .map { path(shadowOf(it).dataSource) }

    /** First start of the Korean course, the unit at [row] of the learn tab, the current one with its lessons done (progress past its last lesson), its last page (the speak cell) tapped. */
    private fun speakCell(row: Int): Pair<LessonIndexActivity, Intent> {
        // The get() call yields the MainActivity of a first start. Its learn tab lists the
        // course's units.
        val main: MainActivity = Launch.firstStart(2).get()
        val learn = main.supportFragmentManager.fragments.first { it is BaseLearnFragment }
        val units = learn.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Waiting for more than row items makes sure the clickRow call below has a row at that
        // index.
        Launch.idleUntil("units") { (units.adapter?.itemCount ?: 0) > row }
        // The string is built from the row. For example, row 2 gives "1:1:9" and row 3 gives
        // "1:2:9".
        Launch.progressAt("1:${row - 1}:9")
        val index = open(Launch.clickRow(units, row, main), LessonIndexActivity::class.java)
        val page = index.supportFragmentManager.fragments.first { it is BaseLessonIndexFragment }.requireView()
        // More than one pager can sit under the page, so the test waits for one whose adapter is
        // set and then uses that one.
        Launch.idleUntil("lessons") { pagers(page).any { it.adapter != null } }
        val pager = pagers(page).first { it.adapter != null }
        // For example, a pager with 5 pages gives last = 4.
        val last = pager.adapter!!.count - 1
        pager.currentItem = last
        // The page has to be laid out before findViewWithTag can find it. That lookup depends on
        // each page view being tagged with its position.
        Launch.layOut(pager, 1200)
        pager.findViewWithTag<View>(last).findViewById<View>(R.id.btn_start).performClick()
        // Returns both the index screen and the intent that the tap started.
        // speakingBeyondUnitOneNeedsMembership checks that intent's target.
        return index to Launch.waitForNextActivity(index)
    }

    /** Waits for [cond] while the device's clock runs on (the downloader and timers post delayed work). */
    /** The pagers under [v] (the lesson index's progress marks may carry a copy of its pager). */
    private fun pagers(v: View): List<ViewPager> = when (v) {
        is ViewPager -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { pagers(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Unit 1's speaking lesson, its story downloaded. */
    private fun speakIndex(): SpeakIndexActivity {
        // Row 2 of the learn tab is unit 1 here.
        val speak = open(speakCell(2).second, SpeakIndexActivity::class.java)
        // The download panel hides once the zip is unpacked. Stepping the clock by 50 ms lets the
        // delayed work of the downloader run.
        Launch.idleUntil("story download", stepMillis = 50) { speak.findViewById<View>(R.id.rl_download).visibility == View.GONE }
        return speak
    }

    /**
     * Picks the first fragment whose class name contains ".speak.". If there is none, first throws
     * NoSuchElementException.
     */
    private fun fragment(activity: FragmentActivity) = activity.supportFragmentManager.fragments.first { it.javaClass.name.contains(".speak.") }

    /** The speak index's button [button], and the screen it opens. */
    private fun <T : Activity> fromIndex(speak: SpeakIndexActivity, button: Int, type: Class<T>): T {
        speak.findViewById<View>(button).performClick()
        // Overwrites opened with the new intent. myRecordingsPlayAndAreDeleted copies the earlier
        // value before calling this again.
        opened = Launch.waitForNextActivity(speak)
        return open(opened, type)
    }

    private fun tryScreen(speak: SpeakIndexActivity): SpeakTryActivity {
        // The permission is granted before the try screen opens, so the microphone taps in record
        // run with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return fromIndex(speak, R.id.btn_peiyin, SpeakTryActivity::class.java)
    }

    /** Records sentence [position] on the try screen: tap the microphone, speak, tap it again. */
    private fun record(tryActivity: SpeakTryActivity, position: Int): String {
        val list = tryActivity.findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is recorded without a selecting tap first. Later rows are tapped once so they
        // become the active sentence before the microphone tap.
        if (position > 0) Launch.row(list, position).performClick()
        Launch.row(list, position).findViewById<View>(R.id.fl_recorder).performClick()
        // The first microphone tap must have created the fragment's recorder, otherwise the !!
        // throws.
        val shadow = shadowOf((fragment(tryActivity) as SpeakTryFragment<*, *, *>).recorder!!.mediaRecorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.state)
        // The file must exist for the media info provider to let the take play back.
        File(shadow.outputPath).writeBytes(ByteArray(256)) // what the microphone gives
        Launch.row(list, position).findViewById<View>(R.id.fl_recorder).performClick()
        // aSentenceIsRecordedAndPlayedBack checks this path against makeRecordName(1, 1).
        return shadow.outputPath
    }

    @Test
    fun theSpeakCellOpensTheUnitsStoryAndPlaysItsDialogue() {
        val speak = speakIndex()
        speak.findViewById<View>(R.id.fl_play_ctr).performClick()
        val dir = Env.getEnv().krStoryMainDir
        // single() fails if more than one player is started or finished, so this also checks that
        // only the first clip plays.
        assertEquals(dir + "krcn-s-1-1.mp3", nowPlaying().single())
        assertEquals("你好。", speak.findViewById<TextView>(R.id.tv_trans).text.toString())
        assertEquals(2, speak.findViewById<ViewGroup>(R.id.fl_sentence).childCount)
        // the clip ends; half a second later the next sentence plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Comparing with a one-item list requires the first clip's player to have left both the
        // started and the completed state.
        Launch.idleUntil("the next sentence", stepMillis = 50) { nowPlaying() == listOf(dir + "krcn-s-1-2.mp3") }
        assertEquals("我是学生。", speak.findViewById<TextView>(R.id.tv_trans).text.toString())
        // nothing recorded yet: no "my recordings" button
        assertEquals(View.GONE, speak.findViewById<View>(R.id.btn_leadboard).visibility)
    }

    @Test
    fun aSentenceIsRecordedAndPlayedBack() {
        val tryActivity = tryScreen(speakIndex())
        val list = tryActivity.findViewById<RecyclerView>(R.id.recycler_view)
        // "1 / 3" matches the three sentence clips in the zip served in setUp.
        assertEquals("1 / 3", Launch.row(list, 0).findViewById<TextView>(R.id.tv_index).text.toString())
        // nothing recorded yet: the play-back button does nothing
        assertFalse(Launch.row(list, 0).findViewById<View>(R.id.fl_play_recorder).isClickable)
        val take = record(tryActivity, 0)
        assertEquals(makeRecordName(1, 1), take)
        // the take plays back by itself, and again from its button
        Launch.idleUntil("the take plays") { nowPlaying() == listOf(take) }
        // Running 1100 ms past the take's 1000 ms length lets its playback complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Unlike nowPlaying, this lambda counts only STARTED players. A finished take therefore
        // drops out of the list, which is why it is empty before the button tap.
        val started = { players.filter { shadowOf(it).state == ShadowMediaPlayer.State.STARTED }.map { path(shadowOf(it).dataSource) } }
        assertEquals(emptyList<String>(), started())
        Launch.row(list, 0).findViewById<View>(R.id.fl_play_recorder).performClick()
        assertEquals(listOf(take), started())
    }

    @Test
    fun theDubbedDialogueIsPreviewedAndPlayed() {
        val tryActivity = tryScreen(speakIndex())
        // Records rows 0, 1 and 2, which is every sentence of the unit.
        val takes = (0..2).map { record(tryActivity, it) }
        val list = tryActivity.findViewById<RecyclerView>(R.id.recycler_view)
        // Row 3 comes after the three sentence rows and holds the preview button.
        Launch.row(list, 3).findViewById<View>(R.id.btn_preview).performClick()
        val preview = open(Launch.waitForNextActivity(tryActivity), SpeakPreviewActivity::class.java)
        assertTrue(tryActivity.isFinishing)
        // Clearing the list drops the take playbacks from recording, so nowPlaying only reflects
        // the preview.
        players.clear() // what plays from here on
        preview.findViewById<View>(R.id.fl_play_ctr).performClick()
        // The preview plays the user's takes, not the story's clips.
        assertEquals(listOf(takes[0]), nowPlaying())
        assertEquals("你好。", preview.findViewById<TextView>(R.id.tv_trans).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        Launch.idleUntil("the next take", stepMillis = 50) { nowPlaying() == listOf(takes[1]) }
        // redo goes back to the try screen of the same unit
        preview.findViewById<View>(R.id.btn_redo).performClick()
        // getIntExtra defaults to 0, so the assertion fails if the extra is missing.
        assertEquals(1, open(Launch.waitForNextActivity(preview), SpeakTryActivity::class.java).intent.getIntExtra("extra_int", 0))
    }

    @Test
    fun theSpeakingTestRunsToItsFinishScreen() {
        // btn_huiben is the index button that opens the speaking test.
        val test = fromIndex(speakIndex(), R.id.btn_huiben, SpeakTestActivity::class.java)
        val fragment = fragment(test) as SpeakTestFragment<*, *, *>
        val question = test.findViewById<View>(R.id.fl_question)
        (0..2).forEach { s ->
            Launch.idleUntil("sentence ${s + 1}") { fragment.currentPosition == s && question.visibility == View.GONE }
            // each sentence plays its clip of the story
            assertEquals(listOf(Env.getEnv().krStoryMainDir + "krcn-s-1-${s + 1}.mp3"), nowPlaying())
            // btn_next moves from the sentence to its questions. The inner loop expects
            // questionIndex to step from 1 to 2.
            test.findViewById<View>(R.id.btn_next).performClick()
            (0..1).forEach { q ->
                Launch.idleUntil("question ${q + 1}") { fragment.questionIndex == q + 1 && question.visibility == View.VISIBLE }
                // The correct word is read from the fragment's own selects list, so the test needs
                // no fixed answers.
                val answer = fragment.selects[q].answerWord.word
                answerOption(test, answer).performClick()
            }
        }
        // Waits with a longer limit of 10000 than the default. The test screen has to be finishing
        // once the finish screen opens.
        val finish = open(Launch.waitForNextActivity(test, 10000), SpeakTestFinishActivity::class.java)
        assertTrue(test.isFinishing)
        finish.findViewById<View>(R.id.btn_try).performClick()
        // As on the preview, the try screen reopens with extra_int 1.
        assertEquals(1, open(Launch.waitForNextActivity(finish), SpeakTryActivity::class.java).intent.getIntExtra("extra_int", 0))
    }

    /**
     * Takes the first visible option of the four whose first child's text equals text. It throws
     * if no option matches.
     */
    private fun answerOption(test: Activity, text: String): ViewGroup =
        listOf(R.id.fl_answer_1, R.id.fl_answer_2, R.id.fl_answer_3, R.id.fl_answer_4).map { test.findViewById<ViewGroup>(it) }
            .first { it.visibility == View.VISIBLE && (it.getChildAt(0) as TextView).text.toString() == text }

    @Test
    fun myRecordingsPlayAndAreDeleted() {
        val speak = speakIndex()
        val tryActivity = tryScreen(speak)
        val takes = (0..2).map { record(tryActivity, it) }
        // opened still holds the try screen's intent here. The fromIndex call below replaces it.
        val tried = opened
        // back on the story: every sentence recorded, so "my recordings" shows
        tryActivity.finish()
        // Delivers the try screen's result to the index, as a return from that screen would. The
        // index then shows the my recordings button.
        shadowOf(speak).receiveResult(tried, Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, speak.findViewById<View>(R.id.btn_leadboard).visibility)
        players.clear() // what plays from here on
        val mine = fromIndex(speak, R.id.btn_leadboard, SpeakMyRecordingActivity::class.java)
        mine.findViewById<View>(R.id.fl_play_ctr).performClick()
        assertEquals(listOf(takes[0]), nowPlaying())
        // Deleting removes the files of all three takes, and the screen finishes.
        mine.findViewById<View>(R.id.btn_delete).performClick()
        assertTrue(mine.isFinishing)
        takes.forEach { assertFalse(File(it).exists()) }
        // opened now holds the my recordings intent, so this result tells the index that the
        // recordings are gone.
        shadowOf(speak).receiveResult(opened, Activity.RESULT_CANCELED, null)
        assertEquals(View.GONE, speak.findViewById<View>(R.id.btn_leadboard).visibility)
    }

    @Test
    fun speakingBeyondUnitOneNeedsMembership() {
        // Row 3 is a unit past unit 1, and its speak cell leads to the subscription screen instead
        // of the speaking lesson.
        val (index, next) = speakCell(3)
        assertEquals(SubscriptionActivity::class.java.name, next.component!!.className)
        // No further activity is left in the index's started queue after the one speakCell
        // returned.
        assertEquals(null, shadowOf(index).nextStartedActivity)
    }

    @Test
    fun withoutItsStoryTheLessonWaitsAndAMissingClipPlaysNothing() {
        // The restarted server has no story file, because nothing calls putFile on it.
        BackendStub.stop(); server = BackendStub.start() // a server without the story
        val speak = open(speakCell(2).second, SpeakIndexActivity::class.java)
        // After two seconds of clock time the download panel is still visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, speak.findViewById<View>(R.id.rl_download).visibility)
        // the try screen still opens; the sentence's clip is missing, so nothing plays and nothing breaks
        val tryActivity = tryScreen(speak)
        val list = tryActivity.findViewById<RecyclerView>(R.id.recycler_view)
        // The clip file does not exist, so the media info provider throws IOException and no
        // player reaches started.
        Launch.row(list, 0).findViewById<View>(R.id.fl_play_audio).performClick()
        assertEquals(emptyList<String>(), nowPlaying())
    }

    @Test
    fun previewWaitsForEverySentenceAndAWrongAnswerShowsTheRightOne() {
        val speak = speakIndex()
        val tryActivity = tryScreen(speak)
        // Only sentence 1 of 3 is recorded.
        record(tryActivity, 0)
        val list = tryActivity.findViewById<RecyclerView>(R.id.recycler_view)
        // The preview button stays unclickable until every sentence has a take.
        assertFalse(Launch.row(list, 3).findViewById<View>(R.id.btn_preview).isClickable)
        tryActivity.finish()
        val test = fromIndex(speak, R.id.btn_huiben, SpeakTestActivity::class.java)
        test.findViewById<View>(R.id.btn_next).performClick()
        val fragment = fragment(test) as SpeakTestFragment<*, *, *>
        // Finds the option that shows the fragment's correct answer for the first question.
        val right = answerOption(test, fragment.selects[0].answerWord.word)
        // The leading 0 only shifts the list, so indices 1..4 pick the four option ids.
        val wrong = (1..4).map { test.findViewById<ViewGroup>(listOf(0, R.id.fl_answer_1, R.id.fl_answer_2, R.id.fl_answer_3, R.id.fl_answer_4)[it]) }
            .first { it.visibility == View.VISIBLE && it != right }
        wrong.performClick()
        // A wrong answer turns the chosen option's background to color_FF6666.
        assertEquals(test.getColor(R.color.color_FF6666), (wrong.background as ColorDrawable).color)
        // The correct option reveals its second child and can no longer be tapped.
        assertEquals(View.VISIBLE, right.getChildAt(1).visibility)
        assertFalse(right.isClickable)
    }
}
