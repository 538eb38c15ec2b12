/*
 * Keeps the current SentencePopup alongside env and mFrameSilent; dismissPopup closes the held
 * popup's window when one is set, printing and swallowing any exception so the caller continues.
 */
package app.ixnevia

import android.content.Context
import android.widget.FrameLayout

import com.ralnedex.lingoskill.unity.env.Env
import d.a.a.b.a.sentence.popup.SentencePopup

class IxneViaHolder(
    private val context: Context,
    @JvmField val env: Env,
    val mFrameSilent: FrameLayout
) {
    var popup: SentencePopup? = null

    fun dismissPopup() {
        if (popup != null) {
            try {
                popup!!.popupWindow.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
