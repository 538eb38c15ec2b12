/*
 * Multi-choice dialog callback that accepts a selection only when at least one selected row's
 * checkbox is enabled. An empty selection gives false.
 */
package app.review.callbacks

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment
import com.afollestad.materialdialogs.MaterialDialog

class ItemCheckCallback(val fragment: BaseFlashCardIndexFragment) : MaterialDialog.ListCallbackMultiChoice {
    override fun onSelection(dialog: MaterialDialog, index: Array<Int>, maxItem: Array<CharSequence>): Boolean {
        var enableCount = 0
        // Each index is used as a child position in the dialog's RecyclerView. The row's first
        // child must be an AppCompatCheckBox, or the cast throws.
        for (i in index) {
            val view = dialog.recyclerView.getChildAt(i)
            val dialogCheckBox = (view as ViewGroup).getChildAt(0) as AppCompatCheckBox
            if (dialogCheckBox.isEnabled) enableCount++
        }
        fragment.TAG
        enableCount.toString()
        return enableCount >= 1
    }
}
