package app.speak.trylist

import android.widget.FrameLayout
import androidx.core.view.ViewCompat

 /**
  * Runs the same three-step setup on all three layouts; only the middle and bottom ones get an
  * extra 200 or 400 value.
  */
 class BubbleAnimateRunnable(val layoutTop: FrameLayout, val layoutMiddle: FrameLayout, val layoutBottom: FrameLayout) : Runnable {
    override fun run() {
        // The three layouts are animated one after another, 200 ms apart
        ViewCompat.animate(layoutTop).apply {
            c(1.0f)
            d(1.0f)
            e(300.toLong())
            k()
        }
        ViewCompat.animate(layoutMiddle).apply {
            c(1.0f)
            d(1.0f)
            i(200.toLong())
            e(300.toLong())
            k()
        }
        ViewCompat.animate(layoutBottom).apply {
            c(1.0f)
            d(1.0f)
            i(400.toLong())
            e(300.toLong())
            k()
        }
    }

}
