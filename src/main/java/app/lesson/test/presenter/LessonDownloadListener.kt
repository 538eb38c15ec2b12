/*
 * Listens to the one lesson-archive download and, when it ends, hands the lesson's items to
 * presenter.downloadFiles. Its percentages always go out with the completion flag false.
 */
package app.lesson.test.presenter

import app.ui.ListItem
import app.download.queue.TaskListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask

class LessonDownloadListener(val presenter: LessonDownloadPresenter, val pendingModels: List<ListItem>): TaskListener {

  override fun onStart(task: BaseDownloadTask, soFar: Int, total: Int) {
    // soFar over total is scaled to 0–100. For example, 512 of 2048 gives 25%, and 0 of 0 gives
    // NaN, which toInt turns into 0.
    presenter.view.playAudio((soFar.toFloat() / total * 100).toInt().toString() + "%",
        false, presenter.timeout)
  }

  override fun onProgress(task: BaseDownloadTask, soFar: Int, total: Int) {
    // Only the latest id is kept, and cancelDownloads cancels it.
    presenter.currentTaskId = (task as DownloadTask).id
  }

  override fun onSuccess(task: BaseDownloadTask) {
    presenter.view.playAudio("100%", false, presenter.timeout)
    presenter.downloadFiles(pendingModels)
  }

  override fun onPause(task: BaseDownloadTask) {

  }

  override fun onRetry(task: BaseDownloadTask, soFar: Int, total: Int) {

  }

  /**
   * After a failure the item files are still fetched; their downloads send the completion flag.
   */
  override fun onFailure(task: BaseDownloadTask, e: Throwable) {
    presenter.downloadFiles(pendingModels)
  }

}
