/*
 * Builds a customer-service message from a text box and any pictures the user picks. Results
 * arriving in onActivityResult are copied into the cache directory and listed on screen. submit
 * checks the text, puts the title, content and custom fields into a map, and hands it with the
 * gathered files to FeedbackSubmitter. The submitter's listener reports the outcome with a toast.
 */
package com.ralnedex.lingoskill.kefu.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.collection.ArrayMap
import app.base.activity.BaseActivity
import app.kefu.support.PhotoPermissionRequester
import app.kefu.support.StoragePermissionRequester
import app.support.FeedbackSubmitter
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import java.io.File
import java.io.FileOutputStream

/**
 * Leaves a message for customer service as a KF5 ticket: the text, the user's profile fields and
 * any pictures (from the album, request code 2, or the camera, request code 1), which are
 * uploaded first. An empty message is refused.
 */
class KfFeedBackActivity : BaseActivity() {
    /**
     * Holds the picture files gathered for the current message. Each accepted result adds one, and
     * nothing here removes them.
     */
    val attachments = ArrayList<File>()

    override fun getLayoutId(): Int = R.layout.activity_kf_feed_back

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<android.view.View>(R.id.kf5_activity_feed_back_back_img).setOnClickListener { finish() }
        findViewById<TextView>(R.id.kf5_activity_feed_back_choice_img).setOnClickListener {
            StoragePermissionRequester(this).a(0)
        }
        findViewById<TextView>(R.id.kf5_activity_feed_back_select_img).setOnClickListener {
            PhotoPermissionRequester(this).a(0)
        }
        findViewById<TextView>(R.id.kf5_activity_feed_back_submit).setOnClickListener { submit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result without an Intent, adds nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // The name carries the current time in milliseconds, so pictures picked at different
        // moments get separate cache files.
        val file = File(cacheDir, "kf5_feedback_${System.currentTimeMillis()}.png")
        try {
            if (requestCode == 2 && data.data != null) {
                contentResolver.openInputStream(data.data!!)!!.use { input ->
                    FileOutputStream(file).use { input.copyTo(it) }
                }
            } else if (requestCode == 1) {
                // A result without a Bitmap under "data" adds nothing.
                val bitmap = data.extras?.get("data") as? Bitmap ?: return
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        attachments.add(file)
        // Lists every gathered file name, one per line.
        findViewById<TextView>(R.id.kf5_activity_feed_back_replace_tv).text =
            attachments.joinToString("\n") { it.name }
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.kf5_activity_feed_back_content).text.toString()
        if (content.trim().isEmpty()) {
            Toast.makeText(this, R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show()
            return
        }
        val fields = ArrayMap<String, String>()
        fields["title"] = d.j.b.c.k.p.b()
        fields["content"] = content
        try {
            // A null phone is passed as an empty string. If building the info throws, the message
            // still goes out, just without custom_fields.
            fields["custom_fields"] =
                FeedbackSubmitter.buildFeedbackInfo(LingoSkillApplication.appSettings().phone ?: "").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val submitter = FeedbackSubmitter()
        submitter.listener = object : FeedbackSubmitter.FeedbackListener {
            override fun onSuccess() {
                // Both callbacks move to the main thread before showing toasts or finishing. On
                // error the form stays open with its text and pictures.
                runOnUiThread {
                    Toast.makeText(this@KfFeedBackActivity, R.string.kf5_create_ticket_successfully, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            override fun onError() {
                runOnUiThread {
                    Toast.makeText(this@KfFeedBackActivity, R.string.kf5_unknown_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // With no pictures the ticket is created directly; otherwise uploadAttachments gets both
        // the fields and the files.
        if (attachments.isEmpty()) {
            submitter.submitTicket(fields, null)
        } else {
            submitter.uploadAttachments(fields, attachments)
        }
    }
}
