/*
 * Tracks a batch of phrase audio downloads through state shared on the importer's
 * ScDetailPresenter. Each progress callback adds the task id to downloadIds. Each finished task,
 * whether it succeeded or failed, increments sourceType as a count of completed tasks. When that
 * count equals the number of entries, the progress is marked done and the phrases are shown.
 */
package app.sc.review

import app.download.queue.DownloadItem
import app.download.queue.TaskListener

internal class PhraseDownloadListener(val importer: PhraseImportAccepter,
                                      val phrases: ArrayList<DownloadItem>) : TaskListener {
    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, totalOff: Int, totalBytes: Int) {
    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, curOff: Int, totalBytes: Int) {
        importer.importer.downloadIds.add((task as com.liulishuo.filedownloader.DownloadTask).id)
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        // Example: with 4 entries, the third finish raises sourceType to 3 and shows "75 %", not
        // done. The fourth shows "100 %" and reveals the phrases. The count is only right if
        // sourceType is 0 when the batch starts.
        val progress = ((++importer.importer.sourceType).toFloat() / phrases.size * 100).toInt().toString() + " %"
        importer.importer.view.setProgress(progress, importer.importer.sourceType == phrases.size)
        if (importer.importer.sourceType == phrases.size)
            importer.importer.view.showPhrases(importer.phrases)
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, cause: Throwable) {
        // A failure moves progress forward and shows phrases when it is the last task.
        val progress = ((++importer.importer.sourceType).toFloat() / phrases.size * 100).toInt().toString() + " %"
        importer.importer.view.setProgress(progress, importer.importer.sourceType == phrases.size)
        if (importer.importer.sourceType == phrases.size)
            importer.importer.view.showPhrases(importer.phrases)
    }

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, curOff: Int, totalBytes: Int) {
    }
}
