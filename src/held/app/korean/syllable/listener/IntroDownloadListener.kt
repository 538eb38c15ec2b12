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
    override fun onStart(task: d.l.a.a, downloaded: Int, total: Int) {
    }

    override fun onProgress(task: d.l.a.a, downloaded: Int, total: Int) {
        activity.downloadTaskIds.add((task as d.l.a.c).o())
    }

    override fun onSuccess(task: d.l.a.a) {
        activity.downloadTaskIds.remove((task as d.l.a.c).o())
        ++activity.downloadedCount
        "${activity.downloadedCount} / $totalCount".run {
            activity.updateDownloadProgress(this, activity.downloadedCount == totalCount)
        }
    }

    override fun onFailure(task: d.l.a.a, e: Throwable) {
        activity.downloadTaskIds.remove((task as d.l.a.c).o())
        ++activity.downloadedCount
        "${activity.downloadedCount} / $totalCount".run {
            activity.updateDownloadProgress(this, activity.downloadedCount == totalCount)
        }
    }

    override fun onRetry(task: d.l.a.a, downloaded: Int, total: Int) {}

    override fun onPause(task: d.l.a.a) {}
}
