package app.review.callbacks

import app.download.queue.DownloadItem
import app.download.queue.TaskListener
import com.ralnedex.lingoskill.ui.review.ArgentTrainingFragment
import d.l.a.a
import d.l.a.c

class ArgentDownloadListener(val fragment: ArgentTrainingFragment) : TaskListener {
    override fun onProgress(task: a, current: Int, total: Int) {
        // Runs on every progress callback, so the fragment always holds this value from the latest
        // running task.
        fragment.downloadTaskId = (task as c).o()
    }

    override fun onStart(task: a, current: Int, total: Int) {
    }

    override fun onPause(task: a) {
    }

    override fun onRetry(task: a, current: Int, total: Int) {
    }

    override fun onSuccess(task: a) {
        val item = (task as c).j as DownloadItem
        // Plays only if this download is still the fragment's current entry. A finished download
        // for an entry since replaced is ignored.
        if (item == fragment.currentDlEntry) {
            fragment.playOrDownloadAudio(item.key)
        }
    }

    override fun onFailure(task: a, e: Throwable) {
    }
}
