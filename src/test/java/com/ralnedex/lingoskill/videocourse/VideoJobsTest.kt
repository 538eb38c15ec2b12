package com.ralnedex.lingoskill.videocourse

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.achievement.AchievementDbHelper
import app.util2.CommonUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.Launch.texts
import com.ralnedex.lingoskill.`object`.JSKit
import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.unity.env.Env
import com.ralnedex.lingoskill.videocourse.ui.VideoCourseFragment
import com.ralnedex.lingoskill.videocourse.ui.VideoUrlActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendStub

/**
 * The video course (chooser code 37): its lessons from the server's GetLessons.aspx with each
 * video's progress, a video page in the WebView reporting progress, and the list on return and
 * when the server fails.
 */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
    private lateinit var server: BackendStub

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
        server.putVideoLesson(1, "第一课", "问候与介绍")
        server.putVideoLessonVideo(1, "WordGroupList", 101, "wordvid1")
        server.putVideoLessonVideo(1, "PhraseGroupList", 102, "phrasevid1")
        server.putVideoLesson(2, "第二课", "在餐厅")
        server.putVideoLessonVideo(2, "DialogueGroupList", 201, "dialoguevid2")
    }

    @After
    fun tearDown() {
        BackendStub.stop()
    }

    private fun lessonList(main: MainActivity): RecyclerView =
        main.supportFragmentManager.fragments.filterIsInstance<VideoCourseFragment>().single()
            .requireView().findViewById(R.id.recycler_view)

    /**
     * The chooser lists no video course (LanguageViewModel has no item 37; LanguageSwitchActivity
     * keeps its "VIDEO_LEARN" branch): after a first start, the switch screen is given item 37 as
     * a course list hands it its item, and opens the main screen.
     */
    private fun switchToVideoCourse(): ActivityController<MainActivity> {
        val first = Launch.firstStart(1).get()
        val item = CommonUtils.createLanguageItem(37, "视频课", 1, "")
        val switch = Robolectric.buildActivity(LanguageSwitchActivity::class.java,
            LanguageSwitchActivity.createIntent(first, item)).setup().get()
        val intent = Launch.waitForNextActivity(switch)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** The video course's list once the server's lessons are in (lesson 1 open). */
    private fun start(): Pair<ActivityController<MainActivity>, RecyclerView> {
        val main = switchToVideoCourse()
        val list = lessonList(main.get())
        Launch.idleUntil("lessons") { list.adapter!!.itemCount == 4 }
        return main to list
    }

    /** Opens the lesson video at [position] and returns its page. */
    private fun openVideo(main: ActivityController<MainActivity>, list: RecyclerView, position: Int): VideoUrlActivity {
        Launch.row(list, position).performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        return Launch.open(intent, VideoUrlActivity::class.java)
    }

    /** What the page's script does each second of playback: mjs.onPercentChange(seconds / duration). */
    private fun play(page: VideoUrlActivity, percent: String) {
        val kit = shadowOf(page.findViewById<WebView>(R.id.webview)).getJavascriptInterface("mjs") as JSKit
        kit.onPercentChange(percent)
    }

    private fun progressOf(list: RecyclerView, position: Int) = Launch.row(list, position).findViewById<TextView>(R.id.tv_progress).text.toString()

    @Test
    fun seeTheVideoLessonsWithProgress() {
        val (_, list) = start()
        assertEquals(37, Env.getEnv().videoLanguage)
        // each row's progress loads after the row is bound (blank until then)
        Launch.idleUntil("the rows' progress") { progressOf(list, 1).isNotEmpty() && progressOf(list, 2).isNotEmpty() }
        assertEquals(listOf("第一课", "问候与介绍"), texts(Launch.row(list, 0)))
        assertEquals(listOf("1.1 单词", "0%"), texts(Launch.row(list, 1)))
        assertEquals(listOf("1.2 短语", "0%"), texts(Launch.row(list, 2)))
        assertEquals(listOf("第二课", "在餐厅"), texts(Launch.row(list, 3)))
    }

    @Test
    fun openALessonVideoAndRecordItsProgress() {
        val (main, list) = start()
        val page = openVideo(main, list, 2)
        assertEquals("1.2 短语", page.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString())
        val web = shadowOf(page.findViewById<WebView>(R.id.webview))
        Launch.idleUntil("video page") { web.lastLoadData != null }
        assertTrue(web.lastLoadData.data.contains("wistia_async_phrasevid1"))
        play(page, "0.5")
        Launch.idleUntil("saved progress") { AchievementDbHelper.instance?.videoLessonProgressDao?.load(102L)?.progress == 0.5f }
        page.finish()
        main.pause().resume()
        Launch.idleUntil("progress 50%") { progressOf(list, 2) == "50%" && progressOf(list, 1).isNotEmpty() }
        assertEquals("0%", progressOf(list, 1))
    }

    @Test
    fun refreshTheListAfterAFinishedVideo() {
        val (main, list) = start()
        val page = openVideo(main, list, 1)
        play(page, "0.4")
        Launch.idleUntil("saved progress") { AchievementDbHelper.instance?.videoLessonProgressDao?.load(101L) != null }
        play(page, "1")
        // a finished video moves the course on to the lesson's next video
        Launch.idleUntil("next video") { Env.getEnv().videoCourseProgress == "1:2" }
        page.finish()
        main.pause().resume()
        Launch.idleUntil("progress 100%") { progressOf(list, 1) == "100%" }
    }

    @Test
    fun leavingFullscreenBringsTheToolbarBack() {
        val (main, list) = start()
        val page = openVideo(main, list, 1)
        // what the WebView does when the player goes fullscreen and back
        val chrome = shadowOf(page.findViewById<WebView>(R.id.webview)).webChromeClient!!
        chrome.onShowCustomView(View(page), WebChromeClient.CustomViewCallback {})
        assertEquals(View.GONE, page.findViewById<View>(R.id.app_bar).visibility)
        chrome.onHideCustomView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.app_bar).visibility)
    }

    @Test
    fun whenTheServerFailsTheListStaysEmpty() {
        server.setVideoLessonsDown(true)
        val main = switchToVideoCourse().get()
        val list = lessonList(main)
        // the lesson request is made and answered 503 (the code only prints the error): no fixed wait
        Launch.idleUntil("the lesson request") { server.requests().any { it.endsWith("/admin/GetLessons.aspx") } }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(false, main.isFinishing)
    }
}
