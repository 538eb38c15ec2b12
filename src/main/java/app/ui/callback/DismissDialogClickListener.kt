/*
 * MaterialDialog button callback that only dismisses the dialog. It is an object, so every dialog
 * that uses it shares one instance.
 */
package app.ui.callback

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

object DismissDialogClickListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
