/*
 * Counts finished downloads for a BaseTestPresenter and shows the percentage done. Success and
 * failure are handled the same way: each removes the task id from the owner's id collection and
 * increments owner.attemptCount. Once that count reaches total, the owner cancels its downloads.
 * onProgress adds the task id back while a task is running.
 */
package app.lesson.test.presenter

import app.download.queue.TaskListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask

class TaskProgressListener(private val owner: BaseTestPresenter<*>, private val total: Int) : TaskListener {
    override fun onSuccess(task: BaseDownloadTask) {
        owner.downloadTaskIds.remove((task as DownloadTask).id)
        val presenter = owner
        val count = presenter.attemptCount + 1
        presenter.attemptCount = count
        if (count == total) {
            presenter.cancelDownloads()
        }
        // With a total of 4, the third finished task gives 3 / 4 * 100 = 75, shown as "75 %" with
        // the done flag false.
        val downloadRatio = "${(count.toFloat() / total * 100F).toInt()} %"
        owner.testView.showText(downloadRatio, count == total)
    }

    override fun onFailure(task: BaseDownloadTask, e: Throwable) {
        owner.downloadTaskIds.remove((task as DownloadTask).id)
        val presenter = owner
        val count = presenter.attemptCount + 1
        presenter.attemptCount = count
        if (count == total) {
            presenter.cancelDownloads()
        }
        // Failures move the percentage forward just as successes do, so reaching 100 % means every
        // task ended, not that every task succeeded.
        val downloadRatio = "${(count.toFloat() / total * 100F).toInt()} %"
        owner.testView.showText(downloadRatio, count == total)
    }

    override fun onStart(task: BaseDownloadTask, soFar: Int, totalBytes: Int) {}
    override fun onPause(task: BaseDownloadTask) {}
    override fun onRetry(task: BaseDownloadTask, soFar: Int, totalBytes: Int) {}
    override fun onProgress(task: BaseDownloadTask, soFar: Int, totalBytes: Int) {
        owner.downloadTaskIds.add((task as DownloadTask).id)
    }
}
