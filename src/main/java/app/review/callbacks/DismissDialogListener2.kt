/*
 * Singleton MaterialDialog button callback that just dismisses its dialog, ignoring which button
 * action was pressed.
 */
package app.review.callbacks

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object DismissDialogListener2 : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
    }
}
