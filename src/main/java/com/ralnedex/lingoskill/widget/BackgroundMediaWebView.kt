package com.ralnedex.lingoskill.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

/**
 * A WebView whose page media keeps playing when the window is hidden: it reports itself visible
 * to the page whatever the window's visibility, so the lesson video is not paused by it.
 */
class BackgroundMediaWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        WebView(context, attrs) {

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility != View.GONE) super.onWindowVisibilityChanged(View.VISIBLE)
    }
}
