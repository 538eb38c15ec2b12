package app.lesson.test.presenter

import app.download.queue.TaskListener
import d.l.a.a
import d.l.a.c

class DownloadProgressListener(private val presenter: LessonDownloadPresenter, private val totalTasks: Int)
  : TaskListener {

  override fun onStart(task: a, soFar: Int, total: Int) {}

  override fun onProgress(task: a, soFar: Int, total: Int) {
    // Adds the id on every progress event, so ids repeat; cancelDownloads walks them all.
    presenter.downloadTaskIds.add((task as c).o())
  }

  /**
   * Failures count as finished too, so the percent reaches 100 and the completion flag fires after
   * every file; 3 of 4 shows "75 %".
   */
  override fun onSuccess(task: a) {
    presenter.finishedDownloads++
    val progress = (presenter.finishedDownloads.toFloat() / totalTasks * 100).toInt()
    presenter.view.playAudio("$progress %",
        presenter.finishedDownloads == totalTasks, presenter.timeout
    )
  }

  override fun onPause(task: a) {}

  override fun onRetry(task: a, soFar: Int, total: Int) {}

  override fun onFailure(task: a, e: Throwable) {
    presenter.finishedDownloads++
    val progress = (presenter.finishedDownloads.toFloat() / totalTasks * 100).toInt()
    presenter.view.playAudio("$progress %",
        presenter.finishedDownloads == totalTasks, presenter.timeout
    )
  }
}
