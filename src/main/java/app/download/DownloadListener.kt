/*
 * Shows download progress on the presenter's view and records the task id that cancelling needs.
 */
package app.download

import app.util2.CommonUtils
import app.download.queue.TaskListener

class DownloadListener(val presenter: DownloadPresenter<*, *, *>) : TaskListener {
    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, preProgress: Int, sumLength: Int) {
        // Percent already downloaded: 250 of 1000 gives 25, shown as "25 %", passed with false,
        // unlike onSuccess, which passes true.
        presenter.view.showResult(CommonUtils.concatIntString((preProgress.toFloat() / sumLength * 100).toInt(), " %"), false)
    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, currentOffset: Int, sumLength: Int) {
        // Stores the task id, not an offset; cancelDownload hands this value to Downloader.cancel.
        presenter.progress = (task as com.liulishuo.filedownloader.DownloadTask).id
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, retryingTimes: Int, sumRetryTimes: Int) {
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        presenter.view.showResult("100 %", true)

    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, throwable: Throwable) {

    }

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {

    }
}
