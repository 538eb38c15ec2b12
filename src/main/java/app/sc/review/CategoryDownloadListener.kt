/*
 * Reports one category download to the presenter's view. Start shows a percentage, and progress
 * stores the running task's id in currentId. Success and failure both end at "100 %" and show the
 * given phrases, so a failed download still shows the list.
 */
package app.sc.review

import com.ralnedex.lingoskill.`object`.TravelPhrase
import app.download.queue.TaskListener

internal class CategoryDownloadListener(val importer: ScDetailPresenter, val phrases: List<TravelPhrase>) : TaskListener {
    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, totalOff: Int, totalBytes: Int) {
        // Example: totalOff 512 of totalBytes 2048 gives 25.0, shown as "25 %". toInt truncates,
        // so 99.9 shows 99.
        val progress = (totalOff.toFloat() / totalBytes * 100).toInt().toString() + " %"
        importer.view.setProgress(progress, false)
    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, curOff: Int, totalBytes: Int) {
        importer.currentId = (task as com.liulishuo.filedownloader.DownloadTask).id
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        importer.view.setProgress("100 %", true)
        importer.view.showPhrases(phrases)
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, cause: Throwable) {
        importer.view.setProgress("100 %", true)
        importer.view.showPhrases(phrases)
    }

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, curOff: Int, totalBytes: Int) {
    }
}
