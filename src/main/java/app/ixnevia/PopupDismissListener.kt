/*
 * When the popup closes, hides the holder's mFrameSilent frame, read from the holder at dismissal
 * time.
 */
package app.ixnevia

import android.view.View
import android.widget.PopupWindow

import com.growingio.android.sdk.autoburry.VdsAgent

class PopupDismissListener(private val holder: IxneViaHolder) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val frameSilent = holder.mFrameSilent
        frameSilent.visibility = View.GONE
        VdsAgent.onSetViewVisibility(frameSilent, View.GONE)
    }
}
