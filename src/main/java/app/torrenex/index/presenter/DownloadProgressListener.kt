/*
 * Forwards download callbacks from the task queue to the test presenter. Start reports a
 * percentage, progress records the task id, and success reports completion; pause, retry and
 * failure do nothing.
 */
package app.torrenex.index.presenter

import app.download.queue.TaskListener

internal
class DownloadProgressListener(val presenter: SyllableTestPresenter) : TaskListener {
    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {

    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {

    }

    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {
        // The percentage is computed in floating point and then truncated, so 250 of 1000 shows
        // "25%".
        presenter.view.showMessage("${(soFar / total.toFloat() * 100).toInt()}%", false)
    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {
        // Storing the id lets the presenter's onDestroy cancel this download. The cast throws if
        // the task is not a DownloadTask.
        presenter.downloadId = (task as com.liulishuo.filedownloader.DownloadTask).id
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        // Passes the same true flag that reload uses when the archive is already on disk.
        presenter.view.showMessage("100%", true)
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, throwable: Throwable) {

    }
}
