/*
 * Dialog button callback, shared as a single object, that dismisses its dialog whichever button
 * was pressed.
 */
package app.ui.callback

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

object DismissDialogListener2 : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
