package app.download

import app.util2.CommonUtils
import app.download.queue.TaskListener

class DownloadListener(val presenter: DownloadPresenter<*, *, *>) : TaskListener {
    override fun onStart(task: d.l.a.a, preProgress: Int, sumLength: Int) {
        // Float division truncated by toInt(): 45 of 200 shows "22 %". A sumLength of 0 gives NaN
        // or Infinity, which toInt() turns into 0 or Int.MAX_VALUE.
        presenter.view.showResult(CommonUtils.concatIntString((preProgress.toFloat() / sumLength * 100).toInt(), " %"), false)
    }

    override fun onProgress(task: d.l.a.a, currentOffset: Int, sumLength: Int) {
        // Stored for cancelDownload; the cast throws ClassCastException if the task is not a
        // d.l.a.c.
        presenter.progress = (task as d.l.a.c).o()
    }

    override fun onRetry(task: d.l.a.a, retryingTimes: Int, sumRetryTimes: Int) {
    }

    override fun onSuccess(task: d.l.a.a) {
        presenter.view.showResult("100 %", true)

    }

    override fun onFailure(task: d.l.a.a, throwable: Throwable) {

    }

    override fun onPause(task: d.l.a.a) {

    }
}
