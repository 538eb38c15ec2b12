/*
 * On each selection change, refreshes the dialog's neutral button colour through the fragment. It
 * reports true only while at least one unit is selected.
 */
package app.review.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment

class UnitSelectCallback(val holder: UnitPickerConsumer<*>) : MaterialDialog.ListCallbackMultiChoice {
    override fun onSelection(dialog: MaterialDialog, index: Array<Int>, maxItem: Array<CharSequence>): Boolean {
        BaseFlashCardIndexFragment.updateNeutralColor(holder.fragment, dialog)
        return index.isNotEmpty()
    }
}
