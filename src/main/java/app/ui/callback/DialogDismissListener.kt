/*
 * A single stateless instance that works as any button callback; it dismisses whichever action
 * fired.
 */
package app.ui.callback

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/** Dismisses the dialog. */
object DialogDismissListener :
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
    }
}
