/*
 * Collects the audio files for the Korean letter tables and sample words, leaves out those already
 * present locally, and downloads the rest through a Downloader with an IntroDownloadListener while
 * the download panel is visible. When every file is already present, it hides the panel and calls
 * updateDownloadStatus with forceQuit, which shows KOSyllableIntroductionFragment.
 * updateDownloadStatus and setDownloadLayoutVisible find their views through findViewCached, which
 * keeps findViewById results. onDestroy cancels, through the same downloader, each id held in
 * downloadIds.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.ui

import app.util.DimenUtils
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.db.version.KoCharRepository
import app.korean.syllable.listener.IntroDownloadListener
import app.base.activity.BaseActivity
import app.util.hasLanguageFile
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R.id

class KOSyllableIntroductionActivity : BaseActivity() {

    /**
     * Read only by onDestroy, which cancels each id through downloader.
     */
    val downloadIds = ArrayList<Int>()
    var downloader: Downloader? = null
    var index: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_syllable_index
    }

    /**
     * Each letter in these four arrays is turned by getMelletia2 into the middle part of one file
     * name in initViews.
     */
    private val basicVowels = arrayOf("ㅏ", "ㅑ", "ㅓ", "ㅕ", "ㅗ", "ㅛ", "ㅜ", "ㅠ", "ㅡ", "ㅣ")
    private val complexVowels = arrayOf("ㅐ", "ㅒ", "ㅔ", "ㅖ", "ㅘ", "ㅚ", "ㅙ", "ㅝ", "ㅞ", "ㅟ", "ㅢ")
    private val consonants =
        arrayOf("ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ")
    private val doubleConsonants = arrayOf("ㄲ", "ㄸ", "ㅃ", "ㅆ", "ㅉ")
    private val romanizations =
        arrayOf(
            "han gug eo",
            "man yag",
            "dad a",
            "eo tteog hae",
            "joh da",
            "hib hab",
            "hag gyo",
            "dad da",
            "jab ji",
            "jag nyeon",
            "iss(id) neun",
            "ib ni da",
            "gud i",
            "gat i",
            "dad hi da",
            "maj hi da"
        )

    // Lazily creates the shared repository instance
    private fun getKoCharRepository(): KoCharRepository {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building a repository.
        if (KoCharRepository.instance == null) {
            synchronized(KoCharRepository::class.java) {
                if (KoCharRepository.instance == null) {
                    KoCharRepository.instance = KoCharRepository(LingoSkillApplication.instance!!)
                }
            }
        }
        return KoCharRepository.instance!!
    }

    override fun initViews(bundle: Bundle?) {

        /** Download file here **/
        val env = env
        // Built with the activity's env, which is also what hasLanguageFile and each DownloadItem
        // receive below.
        downloader = Downloader(env, false)

        // Keyed by local file name, so two letters that give the same getMelletia2 value share one
        // entry and the later URL wins.
        val MY_URLS = HashMap<String, String>()

        basicVowels.forEach {
            // A letter that getMelletia2 returns null for throws here and stops initViews before any
            // download starts.
            val fileName = "krcn-zy-" + getKoCharRepository().getMelletia2(it)!! + ".mp3"
            // The map key is the bare file name, while the URL is the same name under
            // "krcn/main/", passed through DimenUtils.encryptUrl.
            val url = DimenUtils.encryptUrl("krcn/main/krcn-zy-" + getKoCharRepository().getMelletia2(it)!! + ".mp3")
            MY_URLS.put(fileName, url)
        }
        complexVowels.forEach {
            val fileName = "krcn-zy-" + getKoCharRepository().getMelletia2(it)!! + ".mp3"
            val url = DimenUtils.encryptUrl("krcn/main/krcn-zy-" + getKoCharRepository().getMelletia2(it)!! + ".mp3")
            MY_URLS.put(fileName, url)
        }
        consonants.forEach {
            val fileName = "krcn-zy-" + getKoCharRepository().getMelletia2(it)!! + ".mp3"
            val url = DimenUtils.encryptUrl("krcn/main/krcn-zy-" + getKoCharRepository().getMelletia2(it)!! + ".mp3")
            MY_URLS.put(fileName, url)
        }
        doubleConsonants.forEach {
            val fileName = "krcn-zy-" + getKoCharRepository().getMelletia2(it)!! + ".mp3"
            val url = DimenUtils.encryptUrl("krcn/main/krcn-zy-" + getKoCharRepository().getMelletia2(it)!! + ".mp3")
            MY_URLS.put(fileName, url)
        }
        romanizations.forEach {
            // The spaces become underscores first, then "(id)" is dropped. For example, "iss(id)
            // neun" becomes "iss(id)_neun", then "iss_neun", giving "krcn-zy-iss_neun.mp3".
            var relativePath = "krcn-zy-" + it.replace(" ", "_").replace("(id)", "") + ".mp3"
            var fileName = relativePath
            var url = DimenUtils.encryptUrl("krcn/main/$relativePath")
            MY_URLS.put(fileName, url)
        }

        val urls = ArrayList<DownloadItem>()
        for (url in MY_URLS) {
            // Files already stored for env are skipped, so only missing files are queued.
            if (hasLanguageFile(url.key, this.env)) {
                continue
            }
            val file = DownloadItem(url.value, this.env, url.key)
            var exist = false
            // This linear scan uses DownloadItem equality (==) to keep the queue free of equal
            // items.
            for (entry in urls) {

                if (entry == file) {
                    exist = true
                    break
                }
            }
            if (!exist) {
                urls.add(file)
            }
        }

        // If any file is missing, the panel is shown and the listener is given the total count.
        // Otherwise the status text is cleared and the fragment is shown at once.
        if (urls.size > 0) {
            setDownloadLayoutVisible(true)
            downloader!!.downloadAll(urls, IntroDownloadListener(this, urls.size), false)
        } else {
            setDownloadLayoutVisible(false)

            updateDownloadStatus("", true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (downloader != null) {
            for (id in downloadIds) {
                downloader!!.cancel(id)
            }
        }
    }

    fun updateDownloadStatus(status: String, forceQuit: Boolean) {
        // Without rl_download the method returns here, so the text is not set and, even with
        // forceQuit, no fragment is shown.
        if (findViewCached(id.rl_download) as RelativeLayout? == null) {
            return
        }

        if (findViewCached(id.txt_dl_num) as TextView? != null) {
            (findViewCached(id.txt_dl_num) as TextView).text = status
        }

        if (forceQuit) {
            val layout = findViewCached(id.rl_download) as RelativeLayout
            layout.visibility = View.GONE
            // VdsAgent is told about each visibility change made here, right after the setter.
            VdsAgent.onSetViewVisibility(layout, View.GONE)
            showFragment(KOSyllableIntroductionFragment())
        }
    }

    fun setDownloadLayoutVisible(visible: Boolean) {
        if (findViewCached(id.rl_download) as RelativeLayout? == null) {
            return
        }

        if (visible) {
            val layout = findViewCached(id.rl_download) as RelativeLayout
            layout.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(layout, View.VISIBLE)
        } else {
            val layout = findViewCached(id.rl_download) as RelativeLayout
            layout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(layout, View.GONE)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun findViewCached(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        // A null lookup result is stored but fails this check, so a missing view is searched for
        // again on every call.
        var tmpView = viewCache!![viewId]

        if (tmpView != null) return tmpView

        tmpView = findViewById<View>(viewId)

        viewCache!![viewId] = tmpView

        return tmpView
    }
}
