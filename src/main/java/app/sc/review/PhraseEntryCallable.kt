/*
 * Builds the download list for phrase audio that is not yet on disk. For each phrase it forms the
 * local path from the current language's directory plus the phrase file name. It adds the remote
 * URL only when no file exists at that path, so the result is empty when every file is present.
 */
package app.sc.review

import app.download.queue.DownloadItem
import app.util.travelPhraseFileName
import app.util.travelPhraseUrl
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.TravelPhrase
import java.io.File
import java.util.concurrent.Callable

internal class PhraseEntryCallable(private val phrases: List<TravelPhrase>) : Callable<List<DownloadItem>> {

    // Collects download entries for phrases whose audio file is not stored yet
    override fun call(): List<DownloadItem> {
        val entries = ArrayList<DownloadItem>()
        phrases.forEach { phrase ->
            val fileName = travelPhraseFileName(phrase)
            val env = LingoSkillApplication.env()
            // Paired codes share one directory, and any code not listed falls back to dataDir. The
            // directory string is joined to the file name directly, with no separator added.
            val path = when (env.keyLanguage) {
                1, 12 -> env.jsMainDir
                2, 13 -> env.koMainDir
                3, 18 -> env.enMainDir
                4, 14 -> env.esMainDir
                5, 15 -> env.frMainDir
                6, 16 -> env.deMainDir
                21, 22 -> env.ruMainDir
                8, 17 -> env.ptMainDir
                25, 26 -> env.arMainDir
                23, 24 -> env.itMainDir
                19 -> env.jpupupMainDir
                20 -> env.krupupMainDir
                else -> env.dataDir
            } + fileName
            val sPath = travelPhraseUrl(phrase)
            if (!File(path).exists())
                entries.add(DownloadItem(sPath, LingoSkillApplication.env(), fileName))
        }
        return entries
    }
}
