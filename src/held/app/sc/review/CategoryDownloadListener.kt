package app.sc.review

import com.ralnedex.lingoskill.`object`.TravelPhrase
import app.download.queue.TaskListener

internal class CategoryDownloadListener(val importer: ScDetailPresenter, val phrases: List<TravelPhrase>) : TaskListener {
    override fun onStart(task: d.l.a.a, totalOff: Int, totalBytes: Int) {
        // Gives totalOff as a share of totalBytes, e.g. 512 of 2048 gives "25 %". With totalBytes
        // 0 the Float result is NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
        val progress = (totalOff.toFloat() / totalBytes * 100).toInt().toString() + " %"
        importer.view.setProgress(progress, false)
    }

    override fun onProgress(task: d.l.a.a, curOff: Int, totalBytes: Int) {
        importer.currentId = (task as d.l.a.c).o()
    }

    override fun onSuccess(task: d.l.a.a) {
        // Marks progress done before the phrases are shown.
        importer.view.setProgress("100 %", true)
        importer.view.showPhrases(phrases)
    }

    override fun onFailure(task: d.l.a.a, cause: Throwable) {
    }

    override fun onPause(task: d.l.a.a) {
    }

    override fun onRetry(task: d.l.a.a, curOff: Int, totalBytes: Int) {
    }
}
