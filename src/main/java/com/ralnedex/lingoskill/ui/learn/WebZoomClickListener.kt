package com.ralnedex.lingoskill.ui.learn

import android.view.View
import android.webkit.WebSettings

// Steps the web view's text zoom by 10, kept between 50 and 150
class WebZoomClickListener(private val mode: Int, private val webSettings: Any) : View.OnClickListener {

    /**
     * The webSettings value is cast to WebSettings on each tap, so a value of another type throws
     * ClassCastException on the first click. Any mode other than the two constants throws
     * NullPointerException.
     */
    override fun onClick(view: View) {
        when(mode) {
            ZOOM_IN -> if ((webSettings as WebSettings).textZoom < 150) {
                webSettings.setSupportZoom(true)
                // The bound is checked before adding, so a zoom of 145 becomes 155, while 150
                // stays put.
                webSettings.textZoom = webSettings.textZoom + 10
            }
            ZOOM_OUT -> if ((webSettings as WebSettings).textZoom > 50) {
                webSettings.setSupportZoom(true)
                // In the same way, 55 becomes 45, while 50 stays put.
                webSettings.textZoom = webSettings.textZoom - 10
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * Values to pass as mode.
     */
    companion object {
        const val ZOOM_IN = 0
        const val ZOOM_OUT = 1
    }
}
