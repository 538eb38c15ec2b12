/*
 * Robolectric tests that drive the Japanese phrasebook through the app's screens and assert on
 * views, on the audio player and on files on disk. Each test starts a stub backend and the
 * providers, first-starts the app with code 27, then taps rows and buttons. openGreetings waits
 * for the three category rows, opens the first one and waits for its two phrases. backToReview
 * finishes that screen, pauses and resumes the main screen, and then switches to the review tab.
 * Only the first category's zip is registered on the stub, so the second category shows how the
 * app behaves when audio is missing.
 */
package com.ralnedex.lingoskill.sc

import android.Manifest
import com.ralnedex.lingoskill.Launch.open
import com.ralnedex.lingoskill.Launch.texts
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio2.AudioPlayer
import cn.quavovia.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.liulishuo.filedownloader.services.FileDownloadService
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.sc.ui.SCReviewFragment
import com.ralnedex.lingoskill.sc.ui.ScDetailActivity
import com.ralnedex.lingoskill.sc.ui.ScDetailFragment
import com.ralnedex.lingoskill.sc.ui.ScFragment
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.review.BaseFlashCardTestActivity
import com.ralnedex.lingoskill.ui.review.BaseReviewEmptyActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.Shadows.shadowOf
import server.BackendStub
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The Japanese travel phrasebook (chooser code 27): its categories on the learn tab, a category's
 * phrases (audio fetched from the CDN as the category's zip), playing them normal and slow,
 * recording and playing back, favourites, and the review tab over them.
 */
@RunWith(RobolectricTestRunner::class)
class TravelJobsTest {
    /**
     * A fresh stub backend for each test, set in setUp; because it is lateinit, reading it before
     * setUp runs throws.
     */
    private lateinit var server: BackendStub

    /**
     * The backend starts before the providers, and the zip is registered before any test opens a
     * category, so the first category's download finds it on the stub.
     */
    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
        // The category "问候" (1) as the CDN serves it: one zip with the audio of its two phrases.
        server.putFile("jpcn/z/travelphrase-m-1.zip", zip("jp-travelphrase-m-1-1.mp3", "jp-travelphrase-m-1-2.mp3"))
    }

    @After
    fun tearDown() = BackendStub.stop()

    /**
     * Each named entry holds the same three bytes, since the tests only check that files with
     * these names exist and that the player points at them. use closes the ZipOutputStream, which
     * writes the zip's trailing directory before toByteArray reads the buffer.
     */
    private fun zip(vararg names: String): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { z -> names.forEach { z.putNextEntry(ZipEntry(it)); z.write(byteArrayOf(1, 2, 3)); z.closeEntry() } }
    }.toByteArray()

    /**
     * single() throws unless exactly one ScFragment is attached, so a test fails at once if the
     * learn tab is missing or shown twice.
     */
    private fun learnTab(main: MainActivity): ScFragment =
        main.supportFragmentManager.fragments.filterIsInstance<ScFragment>().single()

    private fun categoryList(main: MainActivity): RecyclerView = learnTab(main).requireView().findViewById(R.id.recycler_view)

    /**
     * Reads the private field "player" of the detail fragment's AudioPlayer by reflection, so
     * renaming or retyping that field breaks every test that calls this.
     */
    private fun player(detail: ScDetailActivity): SimpleExoPlayer {
        val audio: AudioPlayer = detail.supportFragmentManager.fragments.filterIsInstance<ScDetailFragment>().single().getPlayer()!!
        return AudioPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.get(audio) as SimpleExoPlayer
    }

    /** First start with the Japanese phrasebook, then its first category ("问候") opened from the list. */
    private fun openGreetings(): Pair<ActivityController<MainActivity>, ScDetailActivity> {
        // The controller is returned along with the detail screen so that backToReview can later
        // pause and resume the main activity.
        val controller = Launch.firstStart(27)
        val main = controller.get()
        val list = categoryList(main)
        // Waits for exactly three categories before tapping row 0; an earlier tap could land
        // before the adapter is filled.
        Launch.idleUntil("category rows") { list.adapter!!.itemCount == 3 }
        Launch.row(list, 0).performClick()
        val detail = open(shadowOf(main).nextStartedActivity, ScDetailActivity::class.java)
        val phrases = detail.findViewById<RecyclerView>(R.id.recycler_view)
        // Two phrases, one for each mp3 entry in the zip served for this category.
        Launch.idleUntil("phrases") { phrases.adapter!!.itemCount == 2 }
        return controller to detail
    }

    /** Back from the phrases to the main screen, and on to its review tab. */
    private fun backToReview(main: ActivityController<MainActivity>, detail: ScDetailActivity): SCReviewFragment {
        // The main screen is paused and resumed as it would be on coming back to it, and only then
        // is child 1 of the bottom bar tapped to show the review tab.
        detail.finish()
        main.pause().resume()
        main.get().findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(1).performClick()
        return main.get().supportFragmentManager.fragments.filterIsInstance<SCReviewFragment>().single()
    }

    @Test
    fun browseThePhraseCategories() {
        val main = Launch.firstStart(27).get()
        // The chooser code passed to firstStart ends up as the phrasebook language in Env.
        assertEquals(27, Env.getEnv().scLanguage)
        val list = categoryList(main)
        Launch.idleUntil("category rows") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("问候", "餐厅", "交通"), (0..2).map { texts(Launch.row(list, it))[0] })
        // The row's second text arrives after the titles, so the test waits for it; it must
        // contain 2, the category's phrase count.
        Launch.idleUntil("phrase count") { texts(Launch.row(list, 0)).size == 2 }
        assertTrue(texts(Launch.row(list, 0))[1].contains("2"))
    }

    @Test
    fun openACategorysPhrases() {
        val (_, detail) = openGreetings()
        assertEquals("问候", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        val phrases = detail.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(texts(Launch.row(phrases, 0)).contains("早上好。"))
        assertTrue(texts(Launch.row(phrases, 1)).contains("初次见面。"))
        // the category's audio came in as its zip and was unpacked next to it
        assertTrue(File(Env.getEnv().jsMainDir + "jp-travelphrase-m-1-2.mp3").exists())
    }

    @Test
    fun playAPhraseNormalAndSlow() {
        val (_, detail) = openGreetings()
        val phrases = detail.findViewById<RecyclerView>(R.id.recycler_view)
        // A first tap plays at speed 1f; tapping sps_btn and then the row again plays at 0.8f, so
        // the slow switch takes effect on the next play.
        Launch.row(phrases, 0).performClick()
        assertTrue(player(detail).playWhenReady)
        assertEquals(1f, player(detail).playbackParameters.speed)
        Launch.row(phrases, 0).findViewById<View>(R.id.sps_btn).performClick()
        Launch.row(phrases, 0).performClick()
        assertEquals(0.8f, player(detail).playbackParameters.speed)
    }

    @Test
    fun playTheLastPhraseOfACategory() {
        val (_, detail) = openGreetings()
        Launch.row(detail.findViewById(R.id.recycler_view), 1).performClick()
        assertTrue(player(detail).playWhenReady)
        // Row 1 plays jsMainDir plus the second zip entry's name, the file unpacked from the
        // category's zip.
        assertEquals(Env.getEnv().jsMainDir + "jp-travelphrase-m-1-2.mp3", player(detail).currentMediaItem!!.playbackProperties!!.uri.path)
    }

    @Test
    fun recordYourselfAndPlayItBack() {
        // The permission is granted before the screen opens, because the test expects the first
        // tap on the recorder to start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (_, detail) = openGreetings()
        val row = Launch.row(detail.findViewById(R.id.recycler_view), 0)
        val playBack = row.findViewById<ImageView>(R.id.iv_play_recorder)
        // The playback icon stays invisible until a recording has been made.
        assertEquals(View.INVISIBLE, playBack.visibility)
        val recorder = detail.supportFragmentManager.fragments.filterIsInstance<ScDetailFragment>().single().getPhraseStore()!!
        // The first tap starts recording into a fixed temp file; the second tap stops it and shows
        // the playback icon.
        row.findViewById<View>(R.id.iv_recorder).performClick()
        assertTrue(recorder.isRecording)
        assertEquals(Env.getEnv().tempDir + "screcorder.mp3", recorder.outputFilePath)
        row.findViewById<View>(R.id.iv_recorder).performClick()
        assertFalse(recorder.isRecording)
        assertEquals(View.VISIBLE, playBack.visibility)
        playBack.performClick()
        assertTrue(player(detail).playWhenReady)
        // While the recording plays back, the record button cannot be clicked.
        assertFalse(row.findViewById<View>(R.id.iv_recorder).isClickable)
    }

    @Test
    fun markAFavouriteAndReviewIt() {
        val (main, detail) = openGreetings()
        val row = Launch.row(detail.findViewById(R.id.recycler_view), 0)
        val fav = row.findViewById<ImageView>(R.id.iv_fav)
        // createdFromResId tells which drawable resource the icon was last set from, which shows
        // whether the phrase is a favourite.
        assertEquals(R.drawable.sc_item_not_fav, shadowOf(fav.drawable).createdFromResId)
        fav.performClick()
        assertEquals(R.drawable.sc_item_fav, shadowOf(fav.drawable).createdFromResId)
        // the review tab counts the favourite and opens it
        val review = backToReview(main, detail)
        // One favourite gives the count "1"; ll_starred then opens the phrase screen listing only
        // the favourites.
        assertEquals("1", review.requireView().findViewById<TextView>(R.id.tv_grammar_cards_num).text.toString())
        review.requireView().findViewById<View>(R.id.ll_starred).performClick()
        val starred = open(shadowOf(main.get()).nextStartedActivity, ScDetailActivity::class.java)
        val list = starred.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("favourites") { list.adapter!!.itemCount == 1 }
        assertTrue(texts(Launch.row(list, 0)).contains("早上好。"))
    }

    @Test
    fun reviewTheCategorysPhrasesAsFlashCards() {
        val (main, detail) = openGreetings()
        // the phrase shown open in the list ("早上好。") is now one to review
        val review = backToReview(main, detail)
        review.requireView().findViewById<View>(R.id.fl_games).performClick()
        val cards = open(shadowOf(main.get()).nextStartedActivity, BaseFlashCardTestActivity::class.java)
        // The progress "1/1" shows that only the phrase shown open counts for review, not both
        // phrases of the category.
        assertEquals("おはよう/ございます", cards.findViewById<TextView>(R.id.flash_card_txt_top).text.toString())
        assertEquals("1/1", cards.findViewById<TextView>(R.id.tv_progress).text.toString())
    }

    @Test
    fun anUnmarkedFavouriteLeavesTheStarredReviewEmpty() {
        val (main, detail) = openGreetings()
        val fav = Launch.row(detail.findViewById(R.id.recycler_view), 0).findViewById<ImageView>(R.id.iv_fav)
        fav.performClick()
        // A second tap removes the favourite again, so the count reads "0" and the starred button
        // opens the empty-review screen instead of the phrase list.
        fav.performClick()
        assertEquals(R.drawable.sc_item_not_fav, shadowOf(fav.drawable).createdFromResId)
        val review = backToReview(main, detail)
        assertEquals("0", review.requireView().findViewById<TextView>(R.id.tv_grammar_cards_num).text.toString())
        review.requireView().findViewById<View>(R.id.ll_starred).performClick()
        assertEquals(BaseReviewEmptyActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCategoryWhoseAudioTheServerLacksStillShowsItsPhrases() {
        val main = Launch.firstStart(27).get()
        val list = categoryList(main)
        Launch.idleUntil("category rows") { list.adapter!!.itemCount == 3 }
        // Row 1 has no zip on the stub, yet its two phrases are listed, and no zip for it is left
        // on disk.
        Launch.row(list, 1).performClick()
        val detail = open(shadowOf(main).nextStartedActivity, ScDetailActivity::class.java)
        assertEquals("餐厅", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        val phrases = detail.findViewById<RecyclerView>(R.id.recycler_view)
        Launch.idleUntil("phrases") { phrases.adapter!!.itemCount == 2 }
        assertTrue(texts(Launch.row(phrases, 0)).contains("请给我菜单。"))
        assertFalse(File(Env.getEnv().jsMainDir + "travelphrase-m-2.zip").exists())
    }
}
