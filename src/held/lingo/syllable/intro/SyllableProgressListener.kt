package lingo.syllable.intro

import app.download.queue.TaskListener
import com.ralnedex.lingoskill.englishskill.ui.learn.ENSyllableIntroductionActivity

class SyllableProgressListener(
        private val activity: ENSyllableIntroductionActivity) : TaskListener {

    /**
     * Shows progress as a whole percentage, e.g. 3 of 12 gives "25%". Only onSuccess passes true.
     */
    override fun onStart(task: d.l.a.a, progress: Int, max: Int) {
        activity.showLoadingStatus((progress.toFloat() / max * 100).toInt().toString() + "%", false)
    }

    override fun onPause(task: d.l.a.a) {

    }

    override fun onProgress(task: d.l.a.a, progress: Int, max: Int) {
        // Throws ClassCastException unless the task is a d.l.a.c.
        activity.disposeToken = (task as d.l.a.c).o()
    }

    override fun onRetry(task: d.l.a.a, progress: Int, max: Int) {

    }

    override fun onSuccess(task: d.l.a.a) {
        activity.showLoadingStatus("100%", true)
    }

    override fun onFailure(task: d.l.a.a, e: Throwable) {
    }
}
