/*
 * Neutral-button handler for the unit picker dialog that toggles between selecting every item and
 * clearing the selection. When fewer items are selected than exist, it adds every adapter index.
 * Otherwise it clears the selection and, if nothing is left selected, reselects the first item.
 * Each branch refreshes the adapter and calls the multi-choice callback when one is set.
 * Afterwards the fragment updates the neutral button colour.
 */
package app.review.callbacks

import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment
import com.afollestad.materialdialogs.DefaultRvAdapter
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class SelectAllCallback(private val consumer: UnitPickerConsumer<*>) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.apply {
            // The selected count against the item count picks the branch. For example, 3 of 5
            // selected selects all, while 5 of 5 clears.
            if (selectedIndices!!.size < items!!.size) {
                // Both branches accept only multi-choice lists backed by the default adapter and
                // throw IllegalStateException otherwise.
                if (listType != MaterialDialog.ListType.MULTI) {
                    throw IllegalStateException("You can only use selectAllIndices() with multi choice list dialogs.")
                }
                val adapter = builder.adapter
                if (adapter == null || adapter !is DefaultRvAdapter) {
                    throw IllegalStateException("You can only use selectAllIndices() with the default adapter implementation.")
                }
                if (selectedIndicesList == null) {
                    selectedIndicesList = ArrayList<Int>()
                }
                var i = 0
                // Indices already present are not added again, so the list holds each index once.
                while (i < builder.adapter.itemCount) {
                    if (!selectedIndicesList.contains(i)) {
                        selectedIndicesList.add(i)
                    }
                    i++
                }
                // The adapter is refreshed so the checkboxes redraw before the callback reports
                // the new selection.
                builder.adapter.notifyDataSetChanged()
                if (builder.listCallbackMultiChoice != null) {
                    sendMultichoiceCallback()
                }
            } else {
                if (listType != MaterialDialog.ListType.MULTI) {
                    throw IllegalStateException("You can only use clearSelectedIndices() with multi choice list dialogs.")
                }
                val adapter = builder.adapter
                if (adapter == null || adapter !is DefaultRvAdapter) {
                    throw IllegalStateException("You can only use clearSelectedIndices() with the default adapter implementation.")
                }
                if (selectedIndicesList != null) {
                    selectedIndicesList.clear()
                }

                builder.adapter.notifyDataSetChanged()

                if (builder.listCallbackMultiChoice != null) {
                    sendMultichoiceCallback()
                }

                // This check runs after the callback above, so the callback sees the cleared
                // selection. Index 0 is then restored with only an adapter refresh.
                val indices = selectedIndices
                if (indices!!.isEmpty()) {
                    // Keep at least the first item selected
                    selectedIndicesList = ArrayList(listOf(0))
                    val listAdapter = builder.adapter
                    if (listAdapter == null || listAdapter !is DefaultRvAdapter) {
                        throw IllegalStateException("You can only use setSelectedIndices() with the default adapter implementation.")
                    }
                    listAdapter.notifyDataSetChanged()
                }
            }
        }
        // Runs after either branch so the neutral colour reflects the new selection.
        BaseFlashCardIndexFragment.updateNeutralColor(consumer.fragment, dialog)
    }
}
