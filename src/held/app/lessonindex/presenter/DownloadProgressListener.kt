package app.lessonindex.presenter

import app.download.queue.TaskListener

class DownloadProgressListener(val view: SyllableTestPresenter) : TaskListener {
    override fun onStart(task: d.l.a.a, current: Int, total: Int) {
        // For example, current 3 of total 4 shows "75%".
        view.view.showMessage("${(current.toFloat() / total * 100).toInt()}%", false)
    }

    override fun onProgress(task: d.l.a.a, current: Int, total: Int) {
        // Casts the task to d.l.a.c, so any other task type throws ClassCastException.
        view.index = (task as d.l.a.c).o()
    }

    override fun onSuccess(task: d.l.a.a) {
        view.view.showMessage("100%", true)
    }

    override fun onFailure(task: d.l.a.a, exception: Throwable) {
    }

    override fun onPause(task: d.l.a.a) {
    }

    override fun onRetry(task: d.l.a.a, retriedCount: Int, maxRetryCount: Int) {
    }

}
