/*
 * Shows a web page in a WebView under a toolbar, taking the address and title from the intent
 * extras that createIntent writes. JavaScript and DOM storage are turned on, and mixed content is
 * allowed where the API supports it. One exact link is caught and opens Subscription2Activity
 * instead of loading. The Back key steps through the page history before the activity's own back
 * handling runs.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.billing.Subscription2Activity
import com.ralnedex.lingoskill.widget.LollipopFixedWebView

import app.util.ActivityCloseClickListener
import app.base.activity.BaseActivity

class RemoteUrlActivity : BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_policy_content

    private var url: String = ""
    private var title: String = ""

    override fun initViews(bundle: Bundle?) {
        // A missing extra becomes an empty string, so both fields stay non-null. The extra keys
        // must match those written in createIntent.
        this.url = getIntent().getStringExtra("extra_string") ?: ""
        this.title = getIntent().getStringExtra("extra_string_2") ?: ""
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(this.title)
        setSupportActionBar(toolbar)
        getSupportActionBar()!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))
        val web_view: LollipopFixedWebView = findViewById(R.id.web_view)
        web_view.getSettings().setJavaScriptEnabled(true)
        web_view.getSettings().setDomStorageEnabled(true)
        web_view.setWebViewClient(object : WebViewClient() {
            // Returning true stops the WebView from loading requestUrl. Only an exact string match
            // is caught, so the same link with any extra query parameter goes to the default
            // handling.
            override fun shouldOverrideUrlLoading(view: WebView, requestUrl: String?): Boolean {
                return if (requestUrl == "https://a.app.qq.com/o/simple.jsp?pkgname=cn.quavovia") {
                    startActivity(Intent(this@RemoteUrlActivity, Subscription2Activity::class.java))
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, requestUrl)
                }
            }
        })
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        // The same URL is loaded in the WebView and is also passed to VdsAgent.loadUrl.
        web_view.loadUrl(url)
        VdsAgent.loadUrl(web_view, url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Tests the event's own key code rather than the keyCode argument.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            val web_view: LollipopFixedWebView = findViewById(R.id.web_view)
            // While the page has history, Back goes back one page and the key event is consumed.
            if (web_view.canGoBack()) {
                web_view.goBack()
                return true
            }
            super.onBackPressed()
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String, title: String): Intent {
            val intent = Intent(context, RemoteUrlActivity::class.java)
            intent.putExtra("extra_string", url)
            intent.putExtra("extra_string_2", title)
            return intent
        }
    }

}
