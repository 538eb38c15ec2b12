/*
 * Takes the chosen entry's text as the new SRS count and saves that entry. It then refreshes the
 * fragment's number text and counts.
 */
package app.review.callbacks

import android.view.View
import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment
import com.afollestad.materialdialogs.MaterialDialog

class SrsCountInputListener(val fragment: BaseFlashCardIndexFragment) : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(dialog: MaterialDialog, maxFocus: View, length: Int, input: CharSequence): Boolean {
        // Text that is not a valid integer throws NumberFormatException here.
        fragment.requireEnv().srsCount = input.toString().toInt()
        fragment.requireEnv().updateEntry("srsCount")
        fragment.updateNumberText()
        fragment.updateCounts()
        return false
    }
}
