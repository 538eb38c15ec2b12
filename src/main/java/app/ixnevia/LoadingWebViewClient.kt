/*
 * Ties a ProgressBar's visibility to WebView page loading: shown when a page starts, hidden when
 * it finishes; with a null bar only onPageFinished's superclass call remains.
 */
package app.ixnevia

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.growingio.android.sdk.autoburry.VdsAgent

class LoadingWebViewClient(private val progressBar: ProgressBar?) : WebViewClient() {
    override fun onPageFinished(view: WebView?, s: String?) {
        super.onPageFinished(view, s)
        if (progressBar != null) {
            progressBar.visibility = View.GONE
            VdsAgent.onSetViewVisibility(progressBar, View.GONE)
        }
    }

    override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
        if (progressBar != null) {
            progressBar.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE)
        }
    }
}
