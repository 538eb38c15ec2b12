/*
 * Bridge for WebView JavaScript: pages call onPercentChange, which passes the percent string on to
 * an optional listener.
 */
package com.ralnedex.lingoskill.`object`

import android.webkit.JavascriptInterface

class JSKit {
    var onPercentChange:OnPercentChangeListener? = null

    @JavascriptInterface
    fun onPercentChange(percent:String){
        // Runs on the WebView bridge thread, not the UI thread; with no listener the value is
        // dropped.
        onPercentChange?.onPercentChange(percent)
    }

    interface OnPercentChangeListener{
        fun onPercentChange(percent:String)
    }

}
