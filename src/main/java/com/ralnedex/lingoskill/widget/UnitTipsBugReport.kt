/*
 * Runs an in-app bug report overlay: init captures the current window as a scaled-down screenshot,
 * clears the text box, wires the buttons and shows the overlay, and destroy hides it and recycles
 * the screenshot. The screenshot lives in one field that the send button, the preview and destroy
 * all share, so init must run before any of them. On send, a logged-in user's text is checked and
 * the screenshot is written as a JPEG. That file is passed through Luban, and the result is posted
 * with the text through FeedbackSubmitter, fetching account info first when no token is held.
 * Messages go through one shared toast.
 */
package com.ralnedex.lingoskill.widget

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.support.AccountSync
import app.support.FeedbackSubmitter
import app.util.LanguageUtil
import app.util.WechatLoginClickListener
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.unity.env.Env
import d.j.b.c.k.p
import kotlinx.android.extensions.LayoutContainer
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import androidx.collection.ArrayMap

/**
 * containerView must hold every view id looked up here; activity supplies the window that is
 * captured and the thread that UI callbacks are posted to.
 */
class UnitTipsBugReport(override val containerView: View, val activity: com.trello.rxlifecycle3.components.support.RxAppCompatActivity, val mEnv: Env) :
    LayoutContainer {

    /**
     * Set only by init and cleared by destroy after recycling; null means there is no usable
     * screenshot, which makes send close the overlay with an error.
     */
    private var bitmap: Bitmap? = null

    /**
     * Clears the text box on each call, so a reopened overlay starts empty; the listeners are set
     * again on each call, replacing the earlier ones.
     */
    fun init() {
        val editBugReport = containerView.findViewById<EditText>(R.id.edit_bug_report)
        editBugReport.text.clear()
        containerView.findViewById<RelativeLayout>(R.id.rl_bug_title_bar).setBackgroundResource(R.drawable.share_content_toolbar_bg)

        containerView.findViewById<ImageView>(R.id.iv_back).setOnClickListener { destroy() }
        containerView.findViewById<ImageView>(R.id.iv_send).setOnClickListener {

            // Users who are not logged in get the WeChat login dialog instead; the overlay stays
            // open and nothing is sent.
            if (mEnv.isUnloginUser) {
                LingoSkillApplication.wxLoginFlag = false
                val weChatLoginDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_wx_login, null, false)

                val dialog = MaterialDialog.Builder(activity).customView(weChatLoginDialog, false).show()
                val ivWxLogo = weChatLoginDialog.findViewById<ImageView>(R.id.iv_wx_logo)
                ivWxLogo.setOnClickListener(WechatLoginClickListener(activity, dialog))
                return@setOnClickListener
            }

            val edit = containerView.findViewById<EditText>(R.id.edit_bug_report).text.toString()
            // Text made only of whitespace counts as empty; the overlay stays open so the user can
            // type.
            if (edit.trim().isEmpty()) {
                val hint = LingoSkillApplication.getAppContext().resources.getString(R.string.please_tell_us_more_about_the_problem)
                showToast(hint)
                return@setOnClickListener
            }

            // A failed capture leaves bitmap null, and the overlay is closed since there is
            // nothing to attach.
            if (bitmap == null) {
                val hint = LingoSkillApplication.getAppContext().resources.getString(R.string.error_in_saving_the_image)
                showToast(hint)
                destroy()
                return@setOnClickListener
            }

            // The path is built by plain concatenation, so feedbackDir must end with a separator;
            // the UUID keeps file names from colliding across reports.
            val fileName = "android_" + LanguageUtil.getCourseCode() + "_" + UUID.randomUUID().toString() + ".jpg"
            val list = arrayListOf(mEnv.feedbackDir + fileName)

            try {
                // use closes the stream even if compress throws; JPEG quality 60 of 100 shrinks
                // the file before Luban runs.
                FileOutputStream(mEnv.feedbackDir + fileName).use { out ->
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, out)
                }
            } catch (e: Exception) {
                val hint = LingoSkillApplication.getAppContext().resources.getString(R.string.error_in_saving_the_image)
                showToast(hint)
                destroy()
                return@setOnClickListener
            }

            // Luban leaves files under 100 KB uncompressed and writes its output to imDir; the
            // list holds only the JPEG just written.
            Luban.with(activity).load(list).ignoreBy(100)
                .setTargetDir(mEnv.imDir).setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File) {

                        // Without a token, user info is fetched first, and the ticket is posted
                        // only after that succeeds. If the fetch fails, nothing is sent, and the
                        // error toast follows the thanks toast.
                        if (mEnv.kf5Token == null) {
                            val iAccountSync = AccountSync()
                            iAccountSync.requestUserInfo(object : AccountSync.ResultListener {

                                override fun onError() {
                                    // A failed account fetch only shows an error; the compressed
                                    // file is not posted.
                                    activity.runOnUiThread { showToast(activity.getString(R.string.error)) }
                                }

                                override fun onSuccess() {
                                    activity.runOnUiThread { ticketReport(file) }
                                }
                            })
                        } else {
                            ticketReport(file)
                        }

                        // The overlay closes and thanks are shown right away, without waiting for
                        // the upload, whose own listener shows another toast later; ticketReport
                        // reads the text box when it runs, and destroy leaves the text in place.
                        destroy()
                        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(containerView)

                        Toast.makeText(activity, activity.getString(R.string.thanks_for_your_report), Toast.LENGTH_SHORT).show()
                    }

                    // Compression failure closes the overlay; the uncompressed JPEG in feedbackDir
                    // is not deleted here.
                    override fun onError(e: Throwable) {
                        val hint = LingoSkillApplication.getAppContext().resources.getString(R.string.error_in_saving_the_image)
                        showToast(hint)
                        destroy()
                    }
                }).launch()

        }

        // Tapping the full-size preview hides it again.
        containerView.findViewById<RelativeLayout>(R.id.rl_screen_short_full).setOnClickListener {
            containerView.findViewById<RelativeLayout>(R.id.rl_screen_short_full).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.iv_screen_short_full).visibility = View.GONE
        }
        containerView.findViewById<ImageView>(R.id.iv_bug_report_screen_short).setOnClickListener {
            containerView.findViewById<RelativeLayout>(R.id.rl_screen_short_full).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.iv_screen_short_full).visibility = View.VISIBLE

            containerView.findViewById<ImageView>(R.id.iv_screen_short_full).run {
                val layoutParams = layoutParams
                // The preview takes 5/7 of the screen in each direction, e.g. a 1080x2340 display
                // gives 771x1671.
                layoutParams.width = LingoSkillApplication.getAppContext().resources.displayMetrics.widthPixels * 5 / 7
                layoutParams.height = LingoSkillApplication.getAppContext().resources.displayMetrics.heightPixels * 5 / 7
                setLayoutParams(layoutParams)

                setImageBitmap(bitmap)
            }
        }

        // Screenshot of the current window, scaled down to 800px wide (1200px in landscape)
        var bitmap: Bitmap?
        val view = activity.window.decorView

        try {
            view.buildDrawingCache()
            bitmap = view.drawingCache
            if (bitmap != null) {
                // Example: a 1080x2340 portrait window gives h = 800 and temp = 1.35, so 800x1733;
                // a 2340x1080 landscape window gives h = 1200 and temp = 1.95, so 1200x553.
                val h = if (bitmap.width > bitmap.height) {
                    1200
                } else {
                    800
                }
                // Narrower windows are not upscaled; at their own size they go through
                // createBitmap instead of keeping the drawing cache bitmap, which
                // destroyDrawingCache releases.
                if (bitmap.width < h) {
                    bitmap = Bitmap.createBitmap(bitmap)
                } else {
                    val temp = bitmap.width.toFloat() / h
                    bitmap = Bitmap.createScaledBitmap(bitmap, h, (bitmap.height / temp).toInt(), false)
                }
            }
            view.destroyDrawingCache()
            view.isDrawingCacheEnabled = false
        } catch (e: Throwable) {
            // Throwable is caught, so errors such as running out of memory also end with no
            // screenshot.
            bitmap = null
        }
        // The qualifier is needed because the local bitmap shadows the field.
        this@UnitTipsBugReport.bitmap = bitmap
        containerView.findViewById<ImageView>(R.id.iv_bug_report_screen_short).setImageBitmap(bitmap)

        containerView.findViewById<RelativeLayout>(R.id.share_content).visibility = View.VISIBLE
        containerView.findViewById<RelativeLayout>(R.id.rl_bug_report).visibility = View.VISIBLE
        containerView.findViewById<RelativeLayout>(R.id.rl_bug_report).setBackgroundColor(activity.resources.getColor(R.color.color_B3000000))
    }

    /**
     * Called from the back button, from each error path of send, and after a successful
     * compression. Both image views are cleared before recycling so they don't draw a recycled
     * bitmap, and nulling the field makes a second call leave the bitmap alone.
     */
    fun destroy() {

        containerView.findViewById<RelativeLayout>(R.id.share_content).visibility = View.GONE
        containerView.findViewById<RelativeLayout>(R.id.rl_bug_report).visibility = View.GONE
        containerView.findViewById<ImageView>(R.id.iv_bug_report_screen_short).setImageResource(0)
        containerView.findViewById<ImageView>(R.id.iv_screen_short_full).setImageResource(0)
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
    }

    /**
     * Builds the ticket and uploads it with the compressed file as its one attachment; the results
     * go through runOnUiThread, so the toasts run on the UI thread whichever thread calls back.
     */
    private fun ticketReport(file: File) {

        val postParams = ArrayMap<String, String>()
        postParams["title"] = p.b()
        postParams["content"] = containerView.findViewById<EditText>(R.id.edit_bug_report).text.toString()
        // If building custom_fields throws, the key is left out and the ticket is still sent.
        try {
            postParams["custom_fields"] = FeedbackSubmitter.buildBugReportInfo(false, true, "").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val feedbackSubmitter = FeedbackSubmitter()
        feedbackSubmitter.listener = object : FeedbackSubmitter.FeedbackListener {
            override fun onError() {
                activity.runOnUiThread { showToast(activity.getString(R.string.error)) }
            }

            override fun onSuccess() {
                activity.runOnUiThread { showToast(activity.getString(R.string.thanks_for_your_report)) }
            }
        }
        feedbackSubmitter.uploadAttachments(postParams, listOf(file))
    }

    // Reuses one shared toast so that a new message replaces the one shown
    private fun showToast(string: String) {
        // The toast is made once from the application context and kept in UiUtils, where other
        // code can share it; an Exception is printed and swallowed rather than passed to the
        // caller.
        try {
            if (UiUtils.toast == null) {
                UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
            }
            UiUtils.toast!!.setText(string)
            UiUtils.toast!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
