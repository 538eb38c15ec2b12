/*
 * Runnable that sets the web view's height to the screen's shorter side and its width to 1.78
 * times that height.
 */
package app.videocourse.ui

import android.graphics.Point
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.videocourse.ui.VideoUrlActivity
import com.ralnedex.lingoskill.widget.BackgroundMediaWebView

class WebViewResizeRunnable(val activity: VideoUrlActivity) : Runnable {
    override fun run() {
        val webView = activity.findViewById<BackgroundMediaWebView>(R.id.webview)
        val layoutParams = webView.layoutParams
        val size = Point()
        // getRealSize includes the system bars; on a 1080x2340 screen h is 1080 and the width
        // becomes 1922.
        activity.windowManager.defaultDisplay.getRealSize(size)
        // Height follows the shorter screen side, width keeps a ~16:9 ratio
        val wh = Math.min(size.x, size.y)
        val h: Int = wh
        layoutParams.height = h
        layoutParams.width = (h * 1.78).toInt()
    }
}
