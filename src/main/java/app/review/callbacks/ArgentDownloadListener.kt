/*
 * Download listener for the training fragment. During progress it records the active task id on
 * the fragment. When a download finishes, it starts playback only if that download is the
 * fragment's current entry. Start, pause, retry and failure events do nothing.
 */
package app.review.callbacks

import app.download.queue.DownloadItem
import app.download.queue.TaskListener
import com.ralnedex.lingoskill.ui.review.ArgentTrainingFragment
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask

class ArgentDownloadListener(val fragment: ArgentTrainingFragment) : TaskListener {
    override fun onProgress(task: BaseDownloadTask, current: Int, total: Int) {
        fragment.downloadTaskId = (task as DownloadTask).id
    }

    override fun onStart(task: BaseDownloadTask, current: Int, total: Int) {
    }

    override fun onPause(task: BaseDownloadTask) {
    }

    override fun onRetry(task: BaseDownloadTask, current: Int, total: Int) {
    }

    override fun onSuccess(task: BaseDownloadTask) {
        // The task's tag must be a DownloadItem or this cast throws. Downloads for any other entry
        // are ignored, so an older finished download never triggers playback.
        val item = (task as DownloadTask).tag as DownloadItem
        if (item == fragment.curDlEntry) {
            fragment.playOrDownloadAudio(item.key)
        }
    }

    override fun onFailure(task: BaseDownloadTask, e: Throwable) {
    }
}
