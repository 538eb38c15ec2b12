/*
 * Tracks a batch of downloads for the syllable introduction screen and reports progress to the
 * activity. A task that reports progress has its id added to the activity's downloadIds. When a
 * task succeeds or fails, its id is removed, the shared index goes up by one and a "done / total"
 * label is sent to the activity, together with a completion flag.
 */
package app.korean.syllable.listener

import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIntroductionActivity

import app.download.queue.TaskListener

class IntroDownloadListener(
        private val activity: KOSyllableIntroductionActivity,
        private val totalCount: Int) : TaskListener {
    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {
    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {
        activity.downloadIds.add((task as com.liulishuo.filedownloader.DownloadTask).id)
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        activity.downloadIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
        // Success and failure are counted the same way. With totalCount 5, the fifth task to
        // finish gives "5 / 5" and true, whatever its outcome.
        ++activity.index
        "${activity.index} / $totalCount".run {
            // The flag uses ==, so it is true only on the call where index reaches totalCount
            // exactly.
            activity.updateDownloadStatus(this, activity.index == totalCount)
        }
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
        activity.downloadIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
        ++activity.index
        "${activity.index} / $totalCount".run {
            activity.updateDownloadStatus(this, activity.index == totalCount)
        }
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {}

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {}
}
