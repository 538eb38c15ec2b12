/*
 * Receives download task callbacks for YinTuActivity but acts only on progress, recording the
 * reporting task's id in the activity's downloadIds.
 */
package app.syllable.intro

import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuActivity
import app.download.queue.TaskListener

class YinTuDownloadListener(
        val activity: YinTuActivity
) : TaskListener {

    override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {
    }

    override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
    }

    override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
    }

    override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
    }

    override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        // Runs on every progress event, so add is called again for each event of the same task; a
        // task that is not a DownloadTask makes the cast throw.
        activity.downloadIds.add((task as com.liulishuo.filedownloader.DownloadTask).id)
    }

    override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
    }
}
