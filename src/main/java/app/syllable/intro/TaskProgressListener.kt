/*
 * Reports a single download to SyllableIntroductionActivity. onStart shows a percentage, and
 * onProgress records the task id in downloadIds. Success or failure removes the id and calls
 * prepareDownloads again, so the activity picks the next step either way.
 */
package app.syllable.intro

import app.download.queue.TaskListener
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionActivity

public class TaskProgressListener(val activity: SyllableIntroductionActivity) : TaskListener {

  public override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, all: Int) {
    // Uses float division, then truncates: 3 of 4 gives 75%, and 2 of 3 gives 66%, not 67%.
    activity.updateDownloadStatus("${(done.toFloat() / all * 100).toInt()}%", false)
  }

  public override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, all: Int) {
    activity.downloadIds.add((task as com.liulishuo.filedownloader.DownloadTask).id)
  }

  public override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
    activity.downloadIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
    // Runs after the id is removed, so prepareDownloads sees this task as no longer active.
    SyllableIntroductionActivity.prepareDownloads(activity)
  }

  public override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
    activity.downloadIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
    SyllableIntroductionActivity.prepareDownloads(activity)
  }

  public override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {
  }

  public override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, done: Int, all: Int) {
  }
}
