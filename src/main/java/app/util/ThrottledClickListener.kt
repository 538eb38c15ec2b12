/*
 * Click listener that drops clicks arriving within intervalMillis of the last handled one.
 */
package app.util

import android.os.SystemClock
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class ThrottledClickListener(
    private val intervalMillis: Long,
    private val clickAction: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val now = SystemClock.elapsedRealtime()
        // With 1000 ms, a click 500 ms after the last handled one is ignored.
        if (now - lastClickTime < intervalMillis) return
        clickAction(view)
        // Taken after the action, so the interval counts from when the action finished.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
