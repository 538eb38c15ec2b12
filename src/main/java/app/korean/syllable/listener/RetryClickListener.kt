package app.korean.syllable.listener

import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Positive button of the download-error dialog: starts the failed download again with the same
 * listener, so its success or failure is handled as the first attempt was.
 */
class RetryClickListener(private val downloader: Downloader?, private val item: DownloadItem, private val listener: TaskListener) :
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        downloader?.download(item, listener)
    }
}
