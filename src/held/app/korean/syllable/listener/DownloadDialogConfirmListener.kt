package app.korean.syllable.listener

import android.view.View
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent

class DownloadDialogConfirmListener(private val holder: DownloadDialogState) : d.b.a.g.f {

    /**
     * Shows the progress bar, starts the download, then closes the dialog.
     */
    override fun a(dialog: d.b.a.g, action: d.b.a.b) {
        val progress = holder.popup.contentView.findViewById<View>(R.id.pb_progress)
        progress.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(progress, View.VISIBLE)
        // Skipped when the popup has no downloader.
        holder.popup.let { it.downloader?.download(it.item, it.listener) }
        dialog.dismiss()
    }
}
