/*
 * Blocks the calling thread for 400 ms, ignoring interrupts, then always returns true.
 */
package app.ui.callback

import android.os.SystemClock
import java.util.concurrent.Callable

object SplashDelay: Callable<Boolean> {
    override fun call(): Boolean {
        SystemClock.sleep(400)
        // just sleep 400ms
        return true
    }
}
