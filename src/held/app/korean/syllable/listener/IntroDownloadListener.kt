package app.korean.syllable.listener

import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIntroductionActivity

import app.download.queue.TaskListener

/**
 * Counts every finished task toward totalCount. Failures are counted too, so the count reaches the
 * total and the completion flag is set even when some files fail.
 */
class IntroDownloadListener(
        private val activity: KOSyllableIntroductionActivity,
        private val totalCount: Int) : TaskListener {
    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {
    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {
        activity.downloadTaskIds.add((task as com.liulishuo.filedownloader.DownloadTask).id)
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
        activity.downloadTaskIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
        ++activity.downloadedCount
        "${activity.downloadedCount} / $totalCount".run {
            activity.updateDownloadProgress(this, activity.downloadedCount == totalCount)
        }
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
        activity.downloadTaskIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
        ++activity.downloadedCount
        "${activity.downloadedCount} / $totalCount".run {
            activity.updateDownloadProgress(this, activity.downloadedCount == totalCount)
        }
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, downloaded: Int, total: Int) {}

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {}
}
