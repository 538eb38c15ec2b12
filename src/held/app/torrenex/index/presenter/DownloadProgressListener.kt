package app.torrenex.index.presenter

import app.download.queue.TaskListener

internal
class DownloadProgressListener(val presenter: SyllableTestPresenter) : TaskListener {
    override fun onPause(task: d.l.a.a) {

    }

    override fun onRetry(task: d.l.a.a, soFar: Int, total: Int) {

    }

    /**
     * The float division keeps the percentage from truncating to 0. For example, 30 of 120 shows
     * "25%".
     */
    override fun onStart(task: d.l.a.a, soFar: Int, total: Int) {
        presenter.view.showMessage("${(soFar / total.toFloat() * 100).toInt()}%", false)
    }

    override fun onProgress(task: d.l.a.a, soFar: Int, total: Int) {
        // Stores the value that onDestroy later passes to downloader.stop.
        presenter.downloadId = (task as d.l.a.c).o()
    }

    override fun onSuccess(task: d.l.a.a) {
        presenter.view.showMessage("100%", true)
    }

    override fun onFailure(task: d.l.a.a, throwable: Throwable) {

    }
}
