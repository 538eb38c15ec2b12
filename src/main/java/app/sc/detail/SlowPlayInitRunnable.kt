/*
 * Calls init on the slow-play switch button when run, and does nothing if the button is null.
 */
package app.sc.detail

import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn

internal class SlowPlayInitRunnable(private val button: SlowPlaySwitchBtn?) : Runnable {
    override fun run() {
        button?.init()
    }
}
