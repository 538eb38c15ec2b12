package com.ralnedex.lingoskill.ui.syllable

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.Launch
import app.achievement.AchievementManager
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIndexActivity
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableTest
import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuActivity
import com.ralnedex.lingoskill.`object`.JPChar
import com.ralnedex.lingoskill.widget.stroke_order_view.HwView
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIndexActivity
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableTest
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOYinTuActivity
import com.ralnedex.lingoskill.`object`.KOCharMelletia
import com.ralnedex.lingoskill.ui.base.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import server.BackendStub

/** The syllable (kana, hangul) jobs, reached from the learn tab's alphabet cell. */
@RunWith(RobolectricTestRunner::class)
class SyllableJobsTest {
    private lateinit var server: BackendStub
    /** Every clip the app asked the media player to play. */
    private val played = ArrayList<String>()

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
        ShadowMediaPlayer.setMediaInfoProvider { source -> played.add(source.toString()); ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    /** The CDN's kana sound archive: one clip per romaji. */
    private fun putKanaSounds(vararg luoma: String) = putSounds("jpcn/z/jpcn-zy.zip", "jpcn-zy-", *luoma)

    private fun putSounds(archive: String, prefix: String, vararg reading: String) {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip -> reading.forEach { zip.putNextEntry(ZipEntry("$prefix$it.mp3")); zip.write(byteArrayOf(1, 2, 3)) } }
        server.putFile(archive, bytes.toByteArray())
    }

    @After
    fun tearDown() = BackendStub.stop()

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** First start on [keyLanguage]; the learn tab's alphabet cell (the unit list's second row). */
    private fun alphabetEntry(keyLanguage: Int, before: () -> Unit = {}): Intent {
        val main = Launch.firstStart(keyLanguage).get()
        before()
        val units = main.findViewById<ViewGroup>(R.id.view_pager).findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("units") { (units.adapter?.itemCount ?: 0) > 2 }
        Launch.row(units, 1).performClick()
        return Launch.waitForNextActivity(main)
    }

    private fun lessonList(activity: Activity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("syllable lessons") { (list.adapter as BaseQuickAdapter<*, *>).data.size > 1 }
        return list
    }

    @Test
    fun japaneseKanaIndexListsItsLessons() {
        val index = open(alphabetEntry(1), SyllableIndexActivity::class.java)
        val list = lessonList(index)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        assertTrue(data.size > 1)
    }

    @Test
    fun koreanHangulIndexListsItsLessons() {
        val index = open(alphabetEntry(2), KOSyllableIndexActivity::class.java)
        val list = lessonList(index)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        assertTrue(data.size > 1)
    }

    @Test
    fun aKanaLessonShowsItsCardWithSoundAndStrokeOrder() {
        putKanaSounds("a", "i", "u", "e", "o", "ka", "ki", "ku", "ke", "ko")
        val index = open(alphabetEntry(1), SyllableIndexActivity::class.java)
        val list = lessonList(index)
        assertEquals("第一课", Launch.row(list, 2).findViewById<TextView>(R.id.tv_lesson_name).text.toString())
        assertEquals("あ\nい\nう\nえ\nお", Launch.row(list, 2).findViewById<TextView>(R.id.tv_lesson_description).text.toString())
        Launch.row(list, 2).performClick()
        val lesson = open(Launch.waitForNextActivity(index), SyllableTest::class.java)
        Launch.idleUntil("the first card") { lesson.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "あ/a" }
        val strokes = lesson.findViewById<HwView>(R.id.strokes_view)
        Launch.idleUntil("its sound and strokes") { played.any { it.endsWith("jpcn-zy-a.mp3") } && strokes.mAnim?.mHwAnimRunning == true }
        assertEquals(3, strokes.mPartDirection.size)
    }

    @Test
    fun theKanaChartPlaysATappedCell() {
        putKanaSounds("a", "i", "u", "e", "o", "ka", "ki", "ku", "ke", "ko")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val index = open(alphabetEntry(1), SyllableIndexActivity::class.java)
        index.findViewById<View>(R.id.ll_btn_syllable_table).performClick()
        val chart = open(Launch.waitForNextActivity(index), YinTuActivity::class.java)
        Launch.idleUntil("the chart") { chart.findViewById<RecyclerView>(R.id.recycler_syllable)?.adapter != null }
        val cells = chart.findViewById<RecyclerView>(R.id.recycler_syllable)
        val adapter = cells.adapter as BaseQuickAdapter<*, *>
        val ka = adapter.data.indexOfFirst { (it as? com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel)?.luoMa == "ka" }
        Launch.idleUntil("the sound archive fetched") { server.requests().any { it.endsWith("jpcn/z/jpcn-zy.zip") } }
        try { Launch.idleUntil("zz", 5000) { false } } catch (e: AssertionError) { println("DEBUG-SYLL " + com.ralnedex.lingoskill.unity.env.Env.getEnv().jsMainDir + " " + java.io.File(com.ralnedex.lingoskill.unity.env.Env.getEnv().jsMainDir).list()?.toList()) }
        Launch.idleUntil("the sounds unzipped") { java.io.File(com.ralnedex.lingoskill.unity.env.Env.getEnv().jsMainDir, "jpcn-zy-ka.mp3").exists() }
        Launch.row(cells, ka + adapter.headerLayoutCount).performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("カ", popup.findViewById<TextView>(R.id.tv_char).text.toString())
        Launch.idleUntil("the cell's sound") { played.any { it.endsWith("jpcn-zy-ka.mp3") } }
    }

    @Test
    fun theKanaExamMatchesKanaToRomajiAndEndsWithTheResult() {
        putKanaSounds("a", "i", "u", "e", "o", "ka", "ki", "ku", "ke", "ko")
        // What passing the first two kana lessons leaves behind.
        val index = open(alphabetEntry(1) { (AchievementManager.instance ?: AchievementManager().also { AchievementManager.instance = it }).run { saveAchievement(getOrCreateAchievement("jpcn_1").apply { pron = 3 }) } },
            SyllableIndexActivity::class.java)
        val list = lessonList(index)
        val exam = (list.adapter as BaseQuickAdapter<*, *>).data.size
        Launch.row(list, exam).performClick()
        val test = open(Launch.waitForNextActivity(index), SyllableTest::class.java)
        repeat(5) {
            Launch.idleUntil("a matching card") { test.findViewById<ViewGroup>(R.id.ll_left)?.getChildAt(0)?.tag != null }
            val left = test.findViewById<ViewGroup>(R.id.ll_left)
            val right = test.findViewById<ViewGroup>(R.id.ll_right)
            for (i in 0 until left.childCount) {
                val kana = left.getChildAt(i).tag as JPChar
                left.getChildAt(i).performClick()
                (0 until right.childCount).map { right.getChildAt(it) }.first { (it.tag as JPChar).charId == kana.charId }.performClick()
                Launch.idleUntil("the pair matched") { left.getChildAt(i).visibility == View.GONE }
            }
            Launch.idleUntil("next") { test.findViewById<View>(R.id.check_button).isClickable }
            test.findViewById<View>(R.id.check_button).performClick()
        }
        Launch.idleUntil("the result") { test.findViewById<View>(R.id.btn_finish) != null }
    }

    @Test
    fun aHangulLessonShowsItsCardWithSoundAndStrokeOrder() {
        putSounds("krcn/z/krcn-zy-1.zip", "krcn-zy-", "a", "ya", "eo", "yeo", "o", "yo", "u", "yu", "eu", "i")
        val index = open(alphabetEntry(2), KOSyllableIndexActivity::class.java)
        val list = lessonList(index)
        Launch.row(list, 2).performClick()
        val lesson = open(Launch.waitForNextActivity(index), KOSyllableTest::class.java)
        Launch.idleUntil("the first card") { lesson.findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }
        val reading = lesson.findViewById<TextView>(R.id.tv_title).text.toString()
        assertTrue(reading in listOf("a", "ya", "eo", "yeo", "o", "yo", "u", "yu", "eu", "i"))
        val strokes = lesson.findViewById<HwView>(R.id.strokes_view)
        Launch.idleUntil("its sound and strokes") { played.any { it.endsWith("krcn-zy-$reading.mp3") } && strokes.mAnim?.mHwAnimRunning == true }
        assertTrue(strokes.mPartDirection.isNotEmpty())
    }

    @Test
    fun theHangulChartPlaysATappedCell() {
        server.putFile("krcn/main/krcn-zy-ga.mp3", byteArrayOf(1, 2, 3))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val index = open(alphabetEntry(2), KOSyllableIndexActivity::class.java)
        index.findViewById<View>(R.id.ll_btn_syllable_table).performClick()
        val chart = open(Launch.waitForNextActivity(index), KOYinTuActivity::class.java)
        Launch.idleUntil("the chart") { chart.findViewById<ViewGroup>(R.id.adp_table_layout)?.childCount ?: 0 > 0 }
        val table = chart.findViewById<ViewGroup>(R.id.adp_table_layout)
        (0 until table.childCount).map { table.getChildAt(it) }.first { (it.tag as? KOCharMelletia)?.character == "가" }.performClick()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("ga", popup.findViewById<TextView>(R.id.tv_melletia).text.toString())
        Launch.idleUntil("the cell's sound") { played.any { it.endsWith("krcn-zy-ga.mp3") } }
    }
}
