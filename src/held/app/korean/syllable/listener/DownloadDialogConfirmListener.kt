/*
 * Handles the dialog's confirm click by revealing the popup's progress bar, starting the download
 * and closing the dialog.
 */
package app.korean.syllable.listener

import android.view.View
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class DownloadDialogConfirmListener(private val holder: DownloadDialogState) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        val progress = holder.popup.contentView.findViewById<View>(R.id.pb_progress)
        progress.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(progress, View.VISIBLE)
        // If the popup has no downloader, the safe call skips the download, but the dialog is
        // still dismissed.
        holder.popup.let { it.downloader?.download(it.item, it.listener) }
        dialog.dismiss()
    }
}
