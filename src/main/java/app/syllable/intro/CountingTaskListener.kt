/*
 * Tracks a batch of total downloads for SyllableIntroductionActivity. A task's id joins the
 * activity's downloadIds when it reports progress and leaves when the task ends. Success and
 * failure both add one to the activity's downloadCount and show "count / total", and the second
 * argument becomes true once the count equals total.
 */
package app.syllable.intro

import app.download.queue.TaskListener
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionActivity

public class CountingTaskListener(val activity: SyllableIntroductionActivity, val total: Int) : TaskListener {

  public override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, all: Int) {
  }

  public override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, all: Int) {
    activity.downloadIds.add((task as com.liulishuo.filedownloader.DownloadTask).id)
  }

  public override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
    activity.downloadIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
    ++activity.downloadCount
    activity.updateDownloadStatus("${activity.downloadCount} / $total", activity.downloadCount == total)
  }

  public override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
    activity.downloadIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
    // A failure still counts as finished, so the batch reaches, for example, 5 / 5 even when some
    // files failed.
    ++activity.downloadCount
    activity.updateDownloadStatus("${activity.downloadCount} / $total", activity.downloadCount == total)
  }

  public override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {
  }

  public override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, all: Int) {
  }
}
