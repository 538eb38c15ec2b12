package app.review.callbacks

import com.afollestad.materialdialogs.MaterialDialog

class UnitSelectCallback(val holder: DetachableHost) : MaterialDialog.ListCallbackMultiChoice {
    /**
     * Updates the neutral button colour and accepts the change only while at least one unit stays
     * selected.
     */
    override fun onSelection(dialog: MaterialDialog, index: Array<Int>, maxItem: Array<CharSequence>): Boolean {
        holder.fragment.updateNeutralColor(dialog)
        return index.isNotEmpty()
    }
}
