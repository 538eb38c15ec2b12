/*
 * Mirrors a download task's progress on the syllable introduction activity. A start shows a
 * percentage without the completion flag, and a success shows "100%" with the flag set. Each
 * progress call stores the task id in the activity's disposeToken, while pause, retry and failure
 * do nothing.
 */
package lingo.syllable.intro

import app.download.queue.TaskListener
import com.ralnedex.lingoskill.englishskill.ui.learn.ENSyllableIntroductionActivity

class SyllableProgressListener(
        private val activity: ENSyllableIntroductionActivity) : TaskListener {

    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, progress: Int, max: Int) {
        // Float division avoids integer truncation, so progress 30 of max 120 gives 25.0 and shows
        // "25%"; a max of 0 gives NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
        activity.showLoadingStatus((progress.toFloat() / max * 100).toInt().toString() + "%", false)
    }

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {

    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, progress: Int, max: Int) {
        // Throws ClassCastException unless the task is a DownloadTask.
        activity.disposeToken = (task as com.liulishuo.filedownloader.DownloadTask).id
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, progress: Int, max: Int) {

    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        activity.showLoadingStatus("100%", true)
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
    }
}
