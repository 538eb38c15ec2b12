/*
 * Turns download-queue task events into updates on a SyllableTestPresenter and its view. Start and
 * success post percentage messages to the presenter's view, while progress records the task id on
 * the presenter. Failure, pause and retry are ignored.
 */
package app.lessonindex.presenter

import app.download.queue.TaskListener

class DownloadProgressListener(val view: SyllableTestPresenter) : TaskListener {
    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, current: Int, total: Int) {
        // Truncates the ratio to a whole percent, so 3 of 8 gives 37.5 and then "37%".
        view.view.showMessage("${(current.toFloat() / total * 100).toInt()}%", false)
    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, current: Int, total: Int) {
        // Stores the task id on the presenter; a task that is not a DownloadTask makes this cast
        // throw ClassCastException.
        view.index = (task as com.liulishuo.filedownloader.DownloadTask).id
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        // Success is the only event that marks its message as the last one.
        view.view.showMessage("100%", true)
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, exception: Throwable) {
    }

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, retriedCount: Int, maxRetryCount: Int) {
    }

}
