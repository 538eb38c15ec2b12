/*
 * Activity opened from a push-notification click. When the push library delivers the message, it
 * closes itself and starts the splash screen, copying the message's extra key/value pairs into the
 * launch intent.
 */
package com.ralnedex.lingoskill.push

import android.content.Intent
import android.os.Bundle

import cn.quavovia.R

import com.ralnedex.lingoskill.ui.base.SplashActivity
import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage
import org.json.JSONObject

class QuavoViaPushActivity : UmengNotifyClickActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mipush)
    }

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val body = intent.getStringExtra("body") ?: ""
        runOnUiThread {
            finish()
            startActivity(Intent(this, SplashActivity::class.java).apply {
                // A missing or unparsable body produces no extras rather than an exception,
                // because runCatching turns parse failures into null.
                runCatching { UMessage(JSONObject(body)).extra }.getOrNull()?.forEach { putExtra(it.key, it.value) }
            })
        }
    }

    companion object {
        val className: kotlin.String
            get() = QuavoViaPushActivity::class.java.name
    }
}
