/*
 * Click handler for the popup's arrows: it stops any recording in progress, then shows the list
 * entry at the stored index in the same popup.
 */
package app.lesson.popup

import android.view.View

import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel

class AnchorClickListener<T: BaseYintuIntel>(private val mode: Int, private val index: Int, private val popup: SyllablePopup<T>, private val list: List<T>): View.OnClickListener {
    override fun onClick(v: View) {
        // 0: previous syllable, 1: next syllable
        when (mode) {
            // Both accepted modes act the same way; any other mode throws before the popup
            // changes.
            0, 1 -> {
                if (popup.focusHelper?.isRecording() == true) {
                    popup.focusHelper.stop()
                }
            }
            else -> throw NullPointerException()
        }
        popup.showIntel(list[index], list)
    }
}
