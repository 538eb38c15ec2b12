/*
 * Prepares the Japanese syllable introduction by making sure its word zip and word audio are on
 * disk before the content fragment appears. initViews finds the zip in the key language's main
 * directory. It then downloads the zip, or unzips it off the main thread, passing this activity to
 * the listener and consumer classes. prepareDownloads queues any missing audio files with a
 * CountingTaskListener sized to that queue. updateDownloadStatus swaps the progress area for
 * SyllableIntroductionFragment once it gets a true result, and onDestroy cancels the ids recorded
 * in downloadIds.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable

import app.util.hasLanguageFile
import app.util.DimenUtils
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.syllable.intro.CountingTaskListener
import app.syllable.intro.ShowResultConsumer
import app.syllable.intro.UnzipCallable
import app.syllable.intro.TaskProgressListener
import app.util.LanguageUtil
import cn.quavovia.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class SyllableIntroductionActivity : BaseActivity() {

    var downloadCount = 0
    var downloader: Downloader? = null
    /**
     * Download ids that onDestroy cancels one by one.
     */
    val downloadIds = ArrayList<Int>()

    override fun getLayoutId(): Int = R.layout.activity_syllable_index
    override fun initViews(savedInstanceState: Bundle?) {
        // download file
        downloader = Downloader(env, false)

        // check word zip downloaded
        val languageEnv = env
        // main directory of the current key language
        val mainDir: String = when (languageEnv.keyLanguage) {
            // Each listed keyLanguage value, alone or in a pair, maps to one language's main
            // directory. Any value not listed falls back to dataDir.
            1, 12 -> languageEnv.jsMainDir
            2, 13 -> languageEnv.koMainDir
            3, 18 -> languageEnv.enMainDir
            4, 14 -> languageEnv.esMainDir
            5, 15 -> languageEnv.frMainDir
            6, 16 -> languageEnv.deMainDir
            8, 17 -> languageEnv.ptMainDir
            19 -> languageEnv.jpupupMainDir
            20 -> languageEnv.krupupMainDir
            21, 22 -> languageEnv.ruMainDir
            23, 24 -> languageEnv.itMainDir
            25, 26 -> languageEnv.arMainDir
            else -> languageEnv.dataDir
        }
        // The file name is appended with no separator, so mainDir is expected to end with one.
        val syllableWordZipPath =
            mainDir + "jpcn-zy.zip"
        val syllableWordZip = File(syllableWordZipPath)
        val syllableWordZipName = syllableWordZip.name
        // The relative path goes through DimenUtils.encryptUrl. The DownloadItem carries that URL
        // and the zip's bare file name.
        val syllableWordZipUrl = DimenUtils.encryptUrl("jpcn/z/jpcn-zy.zip")
        val zipItem = DownloadItem(syllableWordZipUrl, env, syllableWordZipName)
        // A missing or empty zip is fetched first (an empty one is deleted, as the downloader keeps
        // a file it finds there); ZipDownloadListener takes over from there. An existing zip is
        // unzipped on the io scheduler, and the result is delivered on the main thread.
        // Errors are only printed.
        if (!syllableWordZip.exists() || syllableWordZip.length() == 0L) {
            // File.delete just returns false when no file exists, so this line is harmless in the
            // missing-file case.
            syllableWordZip.delete()
            downloader!!.download(zipItem, TaskProgressListener(this))
        } else {
            Observable.fromCallable(
                UnzipCallable(
                    this,
                    syllableWordZip
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ShowResultConsumer(this),
                    Throwable::printStackTrace
                )
        }

    }


    companion object {
        const val DEFAULT_STATUS = 0

        /**
         * Queues the syllable word audio files that are not yet in the main directory,
         * or shows the content right away when none is missing.
         */
        fun prepareDownloads(activity: SyllableIntroductionActivity) {
            // Keyed by local file name, so a word id that appeared twice would give a single
            // entry.
            val downloadMap: HashMap<String, String> = HashMap()

            val wordList = longArrayOf(
                6,
                316,
                435,
                457,
                572,
                1195,
                788,
                178,
                2662,
                158,
                30,
                718,
                159,
                231,
                431,
                1443,
                17,
                2108,
                2501,
                1378
            )
            // Language group 3 switches both the remote path and the local name to the jpcnup
            // form, and every other group uses jpcn. For example, id 6 becomes "jpcn-w-6.mp3"
            // outside group 3.
            wordList.forEach {
                var dataUrl: String = if (LanguageUtil.getLanguageGroup() == 3) {
                    "jpcnup/main/jpcnup-w-$it.mp3"
                } else {
                    "jpcn/main/jpcn-w-$it.mp3"
                }
                dataUrl = DimenUtils.encryptUrl(dataUrl)
                val dataName: String = if (LanguageUtil.getLanguageGroup() == 3) {
                    "jpcnup-w-$it.mp3"
                } else {
                    "jpcn-w-$it.mp3"
                }
                downloadMap[dataName] = dataUrl
            }

            val downloadSet: ArrayList<DownloadItem> = ArrayList()
            for ((key, value) in downloadMap) {
                // Files already on disk are skipped, and so is any item equal to one already
                // queued.
                if (hasLanguageFile(key, activity.env)) continue
                val item = DownloadItem(value, activity.env, key)
                var isContains = false
                for (existing in downloadSet) {
                    if (existing == item) {
                        isContains = true
                        break
                    }
                }
                if (isContains) continue
                downloadSet.add(item)
            }
            // For example, if 5 of the 20 files are missing, the progress area is shown and the
            // CountingTaskListener is told to expect 5.
            val downloadSize = downloadSet.size
            if (downloadSize > 0) {
                activity.setDownloadVisible(true)
                activity.downloader!!.downloadAll(
                    downloadSet,
                    CountingTaskListener(
                        activity,
                        downloadSize
                    ),
                    false
                )
            } else {
                // When nothing is missing, the progress area is hidden and a true result is
                // passed, which shows the fragment at once.
                activity.setDownloadVisible(false)
                activity.updateDownloadStatus("", true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each recorded id is cancelled on the same downloader that initViews created.
        if (downloader != null) {
            for (preOrderId in downloadIds) {
                downloader!!.cancel(preOrderId)
            }
        }
    }

    /**
     * Returns without doing anything when the layout has no rl_download. The status text is set
     * whenever txt_dl_num exists. Only a true result hides the progress area and shows the
     * fragment, and each such call shows a new SyllableIntroductionFragment.
     */
    fun updateDownloadStatus(statusStr: String, result: Boolean) {
        val rlDownload =
            findViewById<RelativeLayout>(R.id.rl_download) ?: return

        findViewById<TextView>(R.id.txt_dl_num)?.let {
            it.text = statusStr
        }

        if (result) {
            rlDownload.visibility = View.GONE
            showFragment(SyllableIntroductionFragment())
        }
    }


    /**
     * Returns without change when the layout has no rl_download. Otherwise the area is shown or
     * set to GONE, which frees its space.
     */
    fun setDownloadVisible(visible: Boolean) {
        findViewById<RelativeLayout>(R.id.rl_download) ?: return
        findViewById<RelativeLayout>(R.id.rl_download).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
