package com.ralnedex.lingoskill.ui.base

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.quavovia.R
import app.util.SaveCodePopup
import app.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_deer_store.*

class DeerStoreActivity : BaseActivity() {
    var url: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_deer_store
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra gives an empty URL, which is still passed to loadUrl.
        url =
            intent.getStringExtra("extra_string") ?: ""
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        web_view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return if (url == "app://back") {
                    finish()
                    true
                } else if (url == "app://pop") {
                    SaveCodePopup(this@DeerStoreActivity).showLocalImage(R.drawable.ic_store_purchase)
                    true
                } else if (url == "app://free") {
                    SaveCodePopup(this@DeerStoreActivity).showLocalImage(R.drawable.ic_store_get_free)
                    true
                } else {
                    // Any other URL gets the default handling, so the WebView loads it itself.
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        web_view.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Views added to frame_mask are cleared on every back press, before the history is
            // checked.
            frame_mask.removeAllViews()
            if (web_view.canGoBack()) {
                web_view.goBack()
                return true
            } else {
                // On the first page the activity handles back itself, and the event then still
                // falls through to super.onKeyDown below.
                super.onBackPressed()
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
