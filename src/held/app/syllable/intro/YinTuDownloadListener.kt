package app.syllable.intro

import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuActivity
import app.download.queue.TaskListener

/**
 * Only progress events are handled here. All other task callbacks are ignored.
 */
class YinTuDownloadListener(
        val activity: YinTuActivity
) : TaskListener {

    override fun onPause(task: d.l.a.a) {
    }

    override fun onRetry(task: d.l.a.a, i: Int, i2: Int) {
    }

    override fun onSuccess(task: d.l.a.a) {
    }

    override fun onFailure(task: d.l.a.a, e: Throwable) {
    }

    override fun onProgress(task: d.l.a.a, i: Int, i2: Int) {
        // This runs on every progress callback, so one task can add its id many times.
        activity.downloadIds.add((task as d.l.a.c).o())
    }

    override fun onStart(task: d.l.a.a, i: Int, i2: Int) {
    }
}
