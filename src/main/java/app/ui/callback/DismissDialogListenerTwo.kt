/*
 * Dialog button callback that dismisses the dialog, whatever action was pressed; INSTANCE is one
 * shared instance callers can reuse.
 */
package app.ui.callback

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class DismissDialogListenerTwo : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val INSTANCE = DismissDialogListenerTwo()
    }
}
