/*
 * Counts the item-file downloads that end, whether they succeed or fail, on the shared presenter,
 * and after each one sends the percentage done to its view. Every task that reports progress has
 * its id added to presenter.downloadTaskIds, which cancelDownloads walks later.
 */
package app.lesson.test.presenter

import app.download.queue.TaskListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask

class DownloadProgressListener(private val presenter: LessonDownloadPresenter, private val totalTasks: Int)
  : TaskListener {

  override fun onStart(task: BaseDownloadTask, soFar: Int, total: Int) {}

  override fun onProgress(task: BaseDownloadTask, soFar: Int, total: Int) {
    presenter.downloadTaskIds.add((task as DownloadTask).id)
  }

  override fun onSuccess(task: BaseDownloadTask) {
    presenter.finishedDownloads++
    val progress = (presenter.finishedDownloads.toFloat() / totalTasks * 100).toInt()
    presenter.view.playAudio("$progress %",
        presenter.finishedDownloads == totalTasks, presenter.timeout
    )
  }

  override fun onPause(task: BaseDownloadTask) {}

  override fun onRetry(task: BaseDownloadTask, soFar: Int, total: Int) {}

  override fun onFailure(task: BaseDownloadTask, e: Throwable) {
    presenter.finishedDownloads++
    val progress = (presenter.finishedDownloads.toFloat() / totalTasks * 100).toInt()
    presenter.view.playAudio("$progress %",
        presenter.finishedDownloads == totalTasks, presenter.timeout
    )
  }
}
