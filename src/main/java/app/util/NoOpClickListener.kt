package app.util

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

/**
 * Takes a click and only reports it, so a tap on this view does not reach the parent's listener.
 * Otherwise it does nothing; attaching it makes a view consume taps.
 */
object NoOpClickListener : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
    }
}
