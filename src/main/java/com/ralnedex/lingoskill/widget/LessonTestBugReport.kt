/*
 * Runs an in-lesson bug-report panel. Tapping the report icon captures a downscaled screenshot of
 * the activity window into the shared bitmap field and shows it next to a text box. The send
 * button checks login, text and bitmap, then writes the screenshot as a JPEG into the feedback
 * directory. Luban recompresses that JPEG into the IM directory, and ticketReport uploads it with
 * the typed text through FeedbackSubmitter. init must run once to wire the listeners, and destroy
 * hides the panel and recycles the bitmap.
 */
package com.ralnedex.lingoskill.widget

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.unity.env.Env

import app.base.BaseApplication
import app.ui.ListItem
import app.base.rx.UiUtils
import app.support.AccountSync
import app.support.FeedbackSubmitter
import app.util.LanguageUtil
import app.util.WechatLoginClickListener
import com.afollestad.materialdialogs.MaterialDialog

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * The correct flag only picks the title bar background, and containerView must contain every view
 * looked up by id in this class.
 */
class LessonTestBugReport(override val containerView: View, internal val activity: com.trello.rxlifecycle3.components.support.RxAppCompatActivity, internal val mEnv: Env, private val correct: Boolean) :
    kotlinx.android.extensions.LayoutContainer {
    /**
     * Screenshot shared by the capture, both preview image views and the JPEG write; it is null
     * before the first capture and again after destroy recycles it.
     */
    internal var bitmap: Bitmap? = null

    /**
     * Both image views are cleared before the recycle so neither keeps drawing a recycled bitmap;
     * a repeated call only hides views again, because the null check skips the recycle.
     */
    fun destroy() {
        containerView.findViewById<RelativeLayout>(R.id.share_content).visibility = View.GONE
        containerView.findViewById<RelativeLayout>(R.id.rl_bug_report).visibility = View.GONE

        val ivSreenshot = containerView.findViewById<ImageView>(R.id.iv_bug_report_screen_short)
        ivSreenshot.setImageResource(0)
        val ivSreenshotFull = containerView.findViewById<ImageView>(R.id.iv_screen_short_full)
        ivSreenshotFull.setImageResource(0)
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
    }

    /**
     * curModel is captured by the send listener, and its subtitle becomes the guid attached to the
     * report.
     */
    fun init(curModel: ListItem) {
        if (correct) {
            containerView.findViewById<RelativeLayout>(R.id.rl_bug_title_bar)
                .setBackgroundResource(cn.quavovia.R.drawable.share_content_toolbar_bg)
        } else {
            containerView.findViewById<RelativeLayout>(R.id.rl_bug_title_bar)
                .setBackgroundResource(cn.quavovia.R.drawable.share_content_toolbar_bg_wrong)
        }
        containerView.findViewById<ImageView>(R.id.iv_bug_report).setOnClickListener {
            // The answer area is dimmed while the window is drawn into the cache, so the
            // screenshot shows it faded; full alpha is restored right after the capture.
            containerView.findViewById<ConstraintLayout>(R.id.rl_answer_rect).alpha = 0.5f
            containerView.findViewById<LottieAnimationView>(R.id.answer_flag_img).alpha = 0.5f

            // Screenshot of the window, scaled down to at most 800 px wide (1200 px when wider than tall)
            val view = activity.window.decorView
            bitmap = try {
                view.buildDrawingCache()
                val cache = view.drawingCache
                val bitmap = if (cache != null) {
                    // For a 1080x2340 portrait cache the target is 800, the ratio is 1.35, and the
                    // result is 800x1733; a 720-wide portrait cache is below 800 and is copied
                    // unscaled.
                    val targetWidth = if (cache.width > cache.height) 1200 else 800
                    if (cache.width < targetWidth) {
                        Bitmap.createBitmap(cache)
                    } else {
                        val ratio = cache.width.toFloat() / targetWidth
                        Bitmap.createScaledBitmap(
                            cache,
                            targetWidth,
                            (cache.height / ratio).toInt(),
                            false
                        )
                    }
                } else {
                    null
                }
                // The drawing cache is released and disabled once the copy is made, so it is not
                // kept around between reports.
                view.destroyDrawingCache()
                view.isDrawingCacheEnabled = false
                bitmap
            } catch (e: Throwable) {
                null
            }

            containerView.findViewById<ConstraintLayout>(R.id.rl_answer_rect).alpha = 1f
            containerView.findViewById<LottieAnimationView>(R.id.answer_flag_img).alpha = 1f


            containerView.findViewById<ImageView>(R.id.iv_bug_report_screen_short)
                .setImageBitmap(bitmap)
            containerView.findViewById<RelativeLayout>(R.id.share_content).visibility = View.VISIBLE
            containerView.findViewById<RelativeLayout>(R.id.rl_bug_report).visibility = View.VISIBLE

            val editContent = containerView.findViewById<EditText>(R.id.edit_bug_report)
            // Text from an earlier report is cleared each time the panel opens.
            editContent.text.clear()
        }
        val ivClose = containerView.findViewById<ImageView>(R.id.iv_back)
        ivClose.setOnClickListener {
            destroy()
        }
        val ivSend = containerView.findViewById<ImageView>(R.id.iv_send)
        ivSend.setOnClickListener {
            // Users who are not logged in get a login dialog instead, and the panel stays as it
            // is.
            if (mEnv.isUnloginUser) {
                val dialogView = LayoutInflater.from(activity)
                    .inflate(cn.quavovia.R.layout.dialog_wx_login, null, false)
                val builder = MaterialDialog.Builder(activity)
                builder.customView(dialogView, false)
                val dialog = builder.show()
                dialogView.findViewById<ImageView>(cn.quavovia.R.id.iv_wx_logo)
                    .setOnClickListener(WechatLoginClickListener(activity, dialog))

                return@setOnClickListener
            }
            val editContent = containerView.findViewById<EditText>(R.id.edit_bug_report)
            val bugReportStr = editContent.text.toString()

            // Text made only of whitespace counts as empty, and the panel stays open so the user
            // can keep typing.
            if (bugReportStr.trim().isEmpty()) {
                val msg = LingoSkillApplication.appContext!!.resources.getString(
                    cn.quavovia.R.string.please_tell_us_more_about_the_problem
                )
                try {
                    // One shared toast is reused, so a new message replaces the current one
                    // instead of queuing behind it.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(msg)
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@setOnClickListener
            }
            // This branch is reached when the capture failed, and the panel closes after the
            // message.
            if (bitmap == null) {
                val msg = LingoSkillApplication.appContext!!.resources.getString(
                    cn.quavovia.R.string.error_in_saving_the_image
                )
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(msg)
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                destroy()
                return@setOnClickListener
            }
            // The name is android_, the course code, a random UUID and .jpg, so each report writes
            // a new file.
            val bugreportImage =
                "android_" + LanguageUtil.getCourseCode() + "_" + UUID.randomUUID().toString() + ".jpg"
            val mImagePath = mEnv.feedbackDir + bugreportImage
            val imageFile = File(mImagePath)

            // The image is written at JPEG quality 60, and use closes the stream even when
            // compress throws.
            try {
                FileOutputStream(imageFile).use { fileOutputStream ->
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream)
                }
            } catch (e: Exception) {
                val msg = LingoSkillApplication.appContext!!.resources.getString(
                    cn.quavovia.R.string.error_in_saving_the_image
                )
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(msg)
                    UiUtils.toast!!.show()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                destroy()
                return@setOnClickListener
            }

            // With no subtitle, nothing is uploaded, but the user sees the same thanks message as
            // after a send.
            val modelGuid = curModel.subtitle
            if (modelGuid == null) {
                destroy()
                cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(containerView)
                val msg = activity.getString(
                    cn.quavovia.R.string.thanks_for_your_report
                )
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(msg)
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@setOnClickListener
            }

            val list = arrayListOf(mImagePath)
            // Luban recompresses the saved JPEG into mEnv.imDir, with ignoreBy(100) setting the
            // size threshold below which it skips compression; launch starts the work and results
            // arrive through the listener.
            top.zibin.luban.Luban.with(activity).run {
                load(list)
                ignoreBy(100)
                setTargetDir(mEnv.imDir)
                setCompressListener(object : top.zibin.luban.OnCompressListener {
                    override fun onStart() {}

                    override fun onSuccess(file: File) {
                        // Without a kf5Token, the user info is requested first and ticketReport
                        // runs on the UI thread once it succeeds; otherwise the ticket goes out
                        // immediately.
                        if (mEnv.kf5Token == null) {
                            AccountSync().requestUserInfo(object :
                                AccountSync.ResultListener {
                                override fun onSuccess() {
                                    activity.runOnUiThread {
                                        ticketReport(
                                            modelGuid,
                                            file
                                        )
                                    }
                                }

                                override fun onError() {}
                            })
                        } else
                            ticketReport(modelGuid, file)
                        // destroy runs as soon as the report is started, not when the upload ends;
                        // ticketReport still reads the text field, which destroy leaves untouched.
                        destroy()
                        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(containerView)
                    }

                    // The toast and teardown are posted to the UI thread, because they touch
                    // views.
                    override fun onError(e: Throwable) {
                        activity.runOnUiThread {
                            UiUtils.showToast(cn.quavovia.R.string.error_in_saving_the_image)
                            destroy()
                        }
                    }
                })
                launch()
            }
        }

        // Tapping the full-size overlay hides it again.
        containerView.findViewById<RelativeLayout>(R.id.rl_screen_short_full).setOnClickListener {
            containerView.findViewById<RelativeLayout>(R.id.rl_screen_short_full).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.iv_screen_short_full).visibility = View.GONE
        }
        containerView.findViewById<ImageView>(R.id.iv_bug_report_screen_short)
            .setOnClickListener {
                containerView.findViewById<RelativeLayout>(R.id.rl_screen_short_full).visibility =
                    View.VISIBLE
                containerView.findViewById<ImageView>(R.id.iv_screen_short_full).visibility =
                    View.VISIBLE
                val ivScreenShotFull = containerView.findViewById<ImageView>(
                    R.id.iv_screen_short_full
                )
                val layoutParams = ivScreenShotFull.layoutParams
                // The full-size preview takes five sevenths of the screen in each direction with
                // integer division, so 1080x2340 gives 771x1671.
                layoutParams.width =
                    LingoSkillApplication.appContext!!.resources.displayMetrics.widthPixels * 5 / 7
                layoutParams.height =
                    LingoSkillApplication.appContext!!.resources.displayMetrics.heightPixels * 5 / 7
                ivScreenShotFull.layoutParams = layoutParams
                ivScreenShotFull.setImageBitmap(bitmap)
            }

    }

    /**
     * Builds the ticket as a string map with title, content (the typed text) and custom_fields,
     * then uploads it with the compressed image as the single attachment.
     */
    private fun ticketReport(modelGuid: String, file: File) {
        val p = androidx.collection.ArrayMap<String, String>()
        p["title"] = d.j.b.c.k.p.b()
        val editContent = containerView.findViewById<EditText>(R.id.edit_bug_report)
        val bugReportStr = editContent.text.toString()
        p["content"] = bugReportStr
        // If building the custom fields throws, the ticket is still sent, only without
        // custom_fields.
        try {
            val isUseful = containerView.findViewById<CheckBox>(R.id.check_box_accept_answer).isChecked
            // The accept-answer checkbox state and the model guid go into the report info, which
            // is stored as its string form.
            p["custom_fields"] =
                FeedbackSubmitter.buildBugReportInfo(isUseful, false, modelGuid).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        FeedbackSubmitter().also {
            // Both callbacks post to the UI thread before showing the shared toast, because upload
            // results may arrive on another thread.
            it.listener = object : FeedbackSubmitter.FeedbackListener {
                override fun onSuccess() {
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            val msg = activity.getString(
                                cn.quavovia.R.string.thanks_for_your_report
                            )

                            try {
                                if (UiUtils.toast == null) {
                                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                                }
                                UiUtils.toast!!.setText(msg)
                                UiUtils.toast!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }

                // A failed upload shows a generic error message, and nothing is retried.
                override fun onError() {
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            val msg = activity.getString(
                                cn.quavovia.R.string.error
                            )
                            try {
                                if (UiUtils.toast == null) {
                                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                                }
                                UiUtils.toast!!.setText(msg)
                                UiUtils.toast!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                }

            }
        }.uploadAttachments(p, listOf(file))
    }

    private fun sendBugreport(title: String, bugReportStr: String) {

    }
}
