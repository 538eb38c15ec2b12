/*
 * Takes the list of missing-audio entries and hands them all to the presenter's downloader with a
 * PhraseDownloadListener. When the list is empty, it shows the phrases at once.
 */
package app.sc.review

import app.download.queue.DownloadItem
import com.ralnedex.lingoskill.`object`.TravelPhrase

internal class PhraseImportAccepter(val importer: ScDetailPresenter, val phrases: List<TravelPhrase>) : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any) {
        val entries = t as ArrayList<DownloadItem>
        if (entries.size > 0) {
            importer.downloader!!.downloadAll(entries, PhraseDownloadListener(this, entries), false)
        } else {
            importer.view.showPhrases(phrases)
        }
    }
}
