/*
 * Plays one video lesson in a WebView, starts it from the lesson's stored progress, and saves
 * progress as the video plays. initViews reads the lesson data from the intent, sets up the
 * toolbar, and registers a JavaScript bridge and a chrome client. It then loads the stored
 * progress on an IO thread and builds the player page from it. While the video plays, the page
 * reports the watched fraction through the bridge, and each report is written to the database on
 * an IO thread. When a lesson first reaches the end, the course position moves on to the next
 * lesson. The chrome client swaps the WebView for the player's fullscreen view and back, and
 * customView tracks which of them is showing.
 */
package com.ralnedex.lingoskill.videocourse.ui

import app.util.DimenUtils
import androidx.core.content.ContextCompat
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import cn.quavovia.R
import com.google.android.material.appbar.AppBarLayout
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.JSKit
import com.ralnedex.lingoskill.`object`.VideoLessonProgress
import com.ralnedex.lingoskill.widget.BackgroundMediaWebView
import app.achievement.AchievementDbHelper
import app.base.activity.BaseActivity
import app.videocourse.ui.WebViewResizeRunnable
import app.util2.CommonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows a single lesson's video, identified by the intent's string extra, in an embedded player
 * page.
 */
class VideoUrlActivity : BaseActivity() {
    private var webView: WebView? = null
    private var customViewContainer: FrameLayout? = null
    /**
     * Fullscreen view supplied by the player, or null when the normal WebView is showing; only one
     * is shown at a time.
     */
    private var customView: View? = null
    private var videoUrl = ""
    private var title = ""
    /**
     * The -1 defaults remain when the intent lacks these extras; lessonId is the database key for
     * saved progress.
     */
    private var lessonId = -1
    private var unitIndex = -1
    /**
     * Number of lessons in the current unit, used to decide when the next lesson falls into the
     * next unit.
     */
    private var lessonCount = -1
    /**
     * Index of this lesson within its unit; the next lesson is taken as this plus one, with
     * lessons counted from 1.
     */
    private var lessonIndex = -1
    override fun getLayoutId(): Int {
        return R.layout.activity_video_url
    }

    override fun initViews(savedInstanceState: Bundle?) {
        videoUrl = intent.getStringExtra("extra_string") ?: ""
        title = intent.getStringExtra("extra_string_2") ?: ""
        lessonId = intent.getIntExtra("extra_int", -1)
        unitIndex = intent.getIntExtra("extra_int_2", -1)
        lessonCount = intent.getIntExtra("extra_int_3", -1)
        lessonIndex = intent.getIntExtra("extra_int_4", -1)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        setSupportActionBar(toolbar)
        // Show back buttons
        var supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(true)
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            setTitleColor(ContextCompat.getColor(this, R.color.white))
        }
        toolbar.setNavigationOnClickListener(FinishOnClickListener(this))

        webView = findViewById(R.id.webview)
        customViewContainer = findViewById(R.id.frameLayout)

        // Load js Kit
        val jsKit = JSKit()
        // The page script calls this bridge as "mjs", so the name must match the onPercentChange
        // call in loadVideoHtml.
        webView?.addJavascriptInterface(jsKit, "mjs")
        jsKit.onPercentChange = object : JSKit.OnPercentChangeListener {
            override fun onPercentChange(percent: String) {
                // Runs on an IO thread so database work stays off the main thread; a percent
                // string that cannot be parsed throws here and only reaches printStackTrace.
                val disposable = Observable.fromCallable {
                    val percentValue = percent.toFloat()
                    // Lazily create the shared database helper
                    if (AchievementDbHelper.instance == null) {
                        synchronized(AchievementDbHelper::class.java) {
                            if (AchievementDbHelper.instance == null) {
                                AchievementDbHelper.instance = AchievementDbHelper(LingoSkillApplication.instance!!)
                            }
                        }
                    }
                    // A stored record gets the new progress. A missing record becomes a new,
                    // unfinished record, so only a record that already exists can set off the
                    // lesson-complete step below.
                    val videoLessonProgress = AchievementDbHelper.instance!!.videoLessonProgressDao.let {
                        it.load(this@VideoUrlActivity.lessonId.toLong())
                    }?.apply {
                        progress = percentValue
                        // Only an exact 1 with hasFinished explicitly false counts, so the course
                        // advances once per lesson; a null hasFinished never qualifies.
                        if (progress != null && progress == 1f && hasFinished == false) {
                            hasFinished = true
                            // Move on to the next lesson, or to the next unit after its last lesson
                            var nextUnitIndex = this@VideoUrlActivity.unitIndex
                            var nextLessonIndex = this@VideoUrlActivity.lessonIndex + 1
                            // Example: unit 2, lesson 5 of 5 gives next lesson 6, which exceeds 5,
                            // so the position becomes "3:1"; lesson 3 of 5 gives "2:4".
                            if (nextLessonIndex > this@VideoUrlActivity.lessonCount) {
                                nextUnitIndex++
                                nextLessonIndex = 1
                            }
                            // Saved in "unit:lesson" form, then updateEntry is called with the
                            // same key name.
                            LingoSkillApplication.current().videoCourseProgress = "$nextUnitIndex:$nextLessonIndex"
                            LingoSkillApplication.current().updateEntry("videoCourseProgress")
                        }
                    } ?: VideoLessonProgress(this@VideoUrlActivity.lessonId.toLong(), percentValue, false)
                    if (AchievementDbHelper.instance == null) {
                        synchronized(AchievementDbHelper::class.java) {
                            if (AchievementDbHelper.instance == null) {
                                AchievementDbHelper.instance = AchievementDbHelper(LingoSkillApplication.instance!!)
                            }
                        }
                    }
                    // insertOrReplace covers both cases, updating the loaded record or adding the
                    // new one under lessonId.
                    AchievementDbHelper.instance!!.videoLessonProgressDao.insertOrReplace(videoLessonProgress)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoOpLongConsumer, Throwable::printStackTrace)
                DimenUtils.addTo(disposable, disposables)
            }
        }

        // load web
        webView?.webViewClient = PageFinishWebViewClient()
        webView?.setWebChromeClient(object : WebChromeClient() {
            private var customViewCallback: WebChromeClient.CustomViewCallback? = null
            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                // If a fullscreen view is already showing, the new one is turned down at once
                // through its callback, so only one is ever added to the container.
                if (customView != null) {
                    callback.onCustomViewHidden()
                    return
                }
                customView = view
                customViewContainer?.addView(view)
                customViewCallback = callback
                // Hides the page and the app bar, switches to immersive fullscreen and forces
                // landscape while the player's own view is up.
                webView?.setVisibility(View.GONE)
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                val actionBar = findViewById<AppBarLayout>(com.ralnedex.lingoskill.R.id.app_bar)
                actionBar.visibility = View.GONE
            }
            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            override fun onHideCustomView() {
                // The WebView is made visible again even if no custom view was recorded.
                webView?.visibility = View.VISIBLE
                if (customView == null) {
                    return
                }
                customView!!.visibility = View.GONE

                // Removes the fullscreen view, tells the player it is hidden and clears customView
                // so a later onShowCustomView is accepted.
                customViewContainer?.removeView(customView)
                customViewCallback?.onCustomViewHidden()
                customView = null
                findViewById<AppBarLayout>(com.ralnedex.lingoskill.R.id.app_bar).visibility = View.VISIBLE
                super.onHideCustomView()
            }
        })
        val webSettings = webView!!.settings
        // JavaScript must be on for the player script and the mjs bridge to run.
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)

        val disposable = Observable.fromCallable {
            if (AchievementDbHelper.instance == null) {
                synchronized(AchievementDbHelper::class.java) {
                    if (AchievementDbHelper.instance == null) {
                        AchievementDbHelper.instance = AchievementDbHelper(LingoSkillApplication.instance!!)
                    }
                }
            }
            // RxJava 2 does not allow a null result from fromCallable, so a lesson with no saved
            // record comes out as an error and the error handler below starts the video at 0.
            AchievementDbHelper.instance!!.videoLessonProgressDao.load(lessonId.toLong())
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                var percentValue = it!!.progress
                // A finished lesson starts again from the beginning
                if (percentValue != null && percentValue == 1f) {
                    percentValue = 0f
                }
                loadVideoHtml(percentValue!!)
            }, {
                loadVideoHtml(0f)
            })
        DimenUtils.addTo(disposable, disposables)

        findViewById<ImageView>(com.ralnedex.lingoskill.R.id.iv_clear).setOnClickListener(FinishOnClickListener(this@VideoUrlActivity))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive fullscreen and landscape are reapplied each time the window regains focus,
        // since the system can bring its bars back after losing focus.
        if (hasFocus) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Setting it keeps navigation inside this WebView; it adds nothing to the default callbacks.
     */
    class PageFinishWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds the player page and loads it. percentValue is inserted as the start fraction, and
     * every placeholder token is replaced by the encoded video id.
     */
    private fun loadVideoHtml(percentValue: Float) {
        // On the first play event the script seeks to fraction times duration and then unbinds.
        // After that, each secondchange sends seconds divided by whole duration through mjs; for
        // example, 30 of 120 seconds sends 0.25.
        var html = "<!DOCTYPE html>\n" +
            "<html>\n\n" +
            "<head>\n" +
            "    <script src=\"https://fast.wistia.com/embed/medias/wistiaId.jsonp\" async></script>\n" +
            "    <script src=\"https://fast.wistia.com/assets/external/E-v1.js\" async></script>\n" +
            "    <div class=\"wistia_responsive_padding\">\n" +
            "        <div class=\"wistia_responsive_wrapper\" style=\"height:100%;left:0;position:absolute;top:0;width:100%;\">\n" +
            "            <div class=\"wistia_embed wistia_async_wistiaId videoFoam=true\"\n" +
            "                style=\"height:100%;position:relative;width:100%\">\n" +
            "                <div class=\"wistia_swatch\"\n" +
            "                    style=\"height:100%;left:0;opacity:0;overflow:hidden;position:absolute;top:0;transition:opacity 200ms;width:100%;\">\n" +
            "                    <img src=\"https://fast.wistia.com/embed/medias/wistiaId/swatch\"\n" +
            "                        style=\"filter:blur(5px);height:100%;object-fit:contain;width:100%;\" alt=\"\" aria-hidden=\"true\"\n" +
            "                        onload=\"this.parentNode.style.opacity=1;\" />\n" +
            "                </div>\n" +
            "            </div>\n" +
            "        </div>\n" +
            "    </div>\n" +
            "    <script>\n" +
            "        window._wq = window._wq || [];\n" +
            "        _wq.push({\n" +
            "            id: \"wistiaId\", onReady: function (video) {\n" +
            "                console.log(\"I got a handle to the video!\", video);\n" +
            "                video.bind('play', function () {\n" +
            "                    video.time(${percentValue} * video.duration());\n" +
            "                    return video.unbind;\n" +
            "                });\n" +
            "                video.bind('secondchange', function (s) {\n" +
            "                    mjs.onPercentChange((parseFloat(s) / parseInt(video.duration())));\n" +
            "                });\n" +
            "            }\n" +
            "        });\n" +
            "    </script>\n" +
            "</head>\n" +
            "\n" +
            "<body>\n" +
            "</body>\n" +
            "\n" +
            "</html>"
        // Put the video id into the template's placeholders
        html = html.replace("wistiaId", Uri.encode(videoUrl))
        // loadData takes the page as a string, so the external player scripts are fetched by the
        // page itself.
        webView?.loadData(html, "text/html", "utf-8")
        // Posted to the WebView's queue, so it runs after the current layout pass rather than at
        // once.
        findViewById<BackgroundMediaWebView>(com.ralnedex.lingoskill.R.id.webview).post(WebViewResizeRunnable(this))
    }

    companion object {
        const val initialValue = 0
    }
}
