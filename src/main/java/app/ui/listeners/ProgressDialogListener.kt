/*
 * Dialog button callback that shows the picker's progress bar, starts downloading the pending
 * entry with the picker's listener, then closes the dialog.
 */
package app.ui.listeners

import android.view.View
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class ProgressDialogListener(private val charPicker: CharPicker) : MaterialDialog.SingleButtonCallback {

  override fun onClick(dialog: MaterialDialog, which: DialogAction) {
    val queueProgress = charPicker.popupContentView.findViewById<View>(
      R.id.pb_progress
    )
    queueProgress.setVisibility(View.VISIBLE)
    // VdsAgent is told of the visibility change alongside the real setVisibility call.
    VdsAgent.onSetViewVisibility(queueProgress, View.VISIBLE)
    charPicker.downloader?.download(charPicker.pendingEntry, charPicker.listener)
    dialog.dismiss()
  }
}
