/*
 * Runnable that scales three layouts back to full size over 300 ms each, so it only shows motion
 * if their scale was set smaller beforehand.
 */
package app.speak.trylist

import android.widget.FrameLayout
import androidx.core.view.ViewCompat

 class BubbleAnimateRunnable(val layoutTop: FrameLayout, val layoutMiddle: FrameLayout, val layoutBottom: FrameLayout) : Runnable {
    override fun run() {
        // The three layouts are animated one after another, 200 ms apart
        ViewCompat.animate(layoutTop).apply {
            scaleX(1.0f)
            scaleY(1.0f)
            setDuration(300.toLong())
            start()
        }
        ViewCompat.animate(layoutMiddle).apply {
            scaleX(1.0f)
            scaleY(1.0f)
            setStartDelay(200.toLong())
            setDuration(300.toLong())
            start()
        }
        ViewCompat.animate(layoutBottom).apply {
            scaleX(1.0f)
            scaleY(1.0f)
            // The runs overlap: the top layout animates from 0 to 300 ms, the middle from 200 to
            // 500 ms and the bottom from 400 to 700 ms.
            setStartDelay(400.toLong())
            setDuration(300.toLong())
            start()
        }
    }

}
