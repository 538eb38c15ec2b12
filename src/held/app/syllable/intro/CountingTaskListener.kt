package app.syllable.intro

import app.download.queue.TaskListener
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionActivity

/**
 * Counts ended downloads, success and failure alike, and shows "done / total".
 */
public class CountingTaskListener(val activity: SyllableIntroductionActivity, val total: Int) : TaskListener {

  public override fun onStart(task: d.l.a.a, done: Int, all: Int) {
  }

  public override fun onProgress(task: d.l.a.a, done: Int, all: Int) {
    // Ids are held while a task runs and dropped once it ends.
    activity.downloadIds.add((task as d.l.a.c).o())
  }

  public override fun onSuccess(task: d.l.a.a) {
    activity.downloadIds.remove((task as d.l.a.c).o())
    ++activity.downloadCount
    // Finished only when the count equals total exactly, e.g. "3 / 3".
    activity.updateDownloadStatus("${activity.downloadCount} / $total", activity.downloadCount == total)
  }

  public override fun onFailure(task: d.l.a.a, e: Throwable) {
    activity.downloadIds.remove((task as d.l.a.c).o())
    ++activity.downloadCount
    activity.updateDownloadStatus("${activity.downloadCount} / $total", activity.downloadCount == total)
  }

  public override fun onPause(task: d.l.a.a) {
  }

  public override fun onRetry(task: d.l.a.a, done: Int, all: Int) {
  }
}
