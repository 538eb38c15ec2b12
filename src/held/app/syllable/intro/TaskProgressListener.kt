package app.syllable.intro

import app.download.queue.TaskListener
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionActivity

public class TaskProgressListener(val activity: SyllableIntroductionActivity) : TaskListener {

  public override fun onStart(task: d.l.a.a, done: Int, all: Int) {
    // Truncated percent of done over all, e.g. 3 of 8 gives "37%".
    activity.updateDownloadStatus("${(done.toFloat() / all * 100).toInt()}%", false)
  }

  public override fun onProgress(task: d.l.a.a, done: Int, all: Int) {
    // Ids are held while a task runs and dropped once it ends.
    activity.downloadIds.add((task as d.l.a.c).o())
  }

  public override fun onSuccess(task: d.l.a.a) {
    activity.downloadIds.remove((task as d.l.a.c).o())
    // Success and failure both continue to prepareDownloads, so one failed task does not stop the
    // flow.
    SyllableIntroductionActivity.prepareDownloads(activity)
  }

  public override fun onFailure(task: d.l.a.a, e: Throwable) {
    activity.downloadIds.remove((task as d.l.a.c).o())
    SyllableIntroductionActivity.prepareDownloads(activity)
  }

  public override fun onPause(task: d.l.a.a) {
  }

  public override fun onRetry(task: d.l.a.a, done: Int, all: Int) {
  }
}
