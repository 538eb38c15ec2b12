/*
 * Base presenter for downloading story audio: subclasses supply the sentences, a download name and
 * a relative story path for each position. refreshItem checks whether the story file is already on
 * disk. If it is missing, a download starts and reports through DownloadListener; otherwise the
 * view is told at once. cancelDownload acts on the most recently started download.
 */
package app.download

import app.model.entry.WordEntry
import app.model.entry.WordInfo
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.speak.contract.SpeakTryPresenter
import app.speak.contract.SpeakTryView
import app.speak.podload.StoryPaths
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import java.io.File

abstract class DownloadPresenter<T : WordEntry, F : WordInfo, G : PodSentence<T, F>>
(val view: SpeakTryPresenter<T, F, G>) : SpeakTryView {

    /**
     * Replaced each time refreshItem starts a download, so cancelDownload reaches only the latest
     * one.
     */
    var downloader: Downloader? = null
    /**
     * Holds the task id set by DownloadListener.onProgress.
     */
    var progress: Int = 0

    init {
        // Registers with the view during construction, before any subclass initializer runs.
        view.setPresenter(this)
    }

    override fun setCurrentPosition(currentPosition: Int) {
        val sentences = getSentences(currentPosition)
        view.showPodSentences(sentences)
    }

    abstract fun getSentences(currentPosition: Int): List<G>

    abstract fun getDownloadName(position: Int) : String
    abstract fun getStoryPath(position: Int) : String


    fun cancelDownload() {
        downloader?.cancel(progress)
    }

    override fun refreshItem(position: Int) {
        // Plain string join of the language's story folder from StoryPaths and the subclass path.
        val file = File(StoryPaths.getStoryMainDir(LingoSkillApplication.AppSettings.getEnv()) + getStoryPath(position))
        val name: String = getDownloadName(position)
        // 按学习语言选择下载类型
        val key: Int = when (LingoSkillApplication.AppSettings.getEnv().keyLanguage) {
            // Example: keyLanguage 13 selects key 14; unlisted values get 0.
            0 -> 10
            1, 12 -> 12
            2, 13 -> 14
            4, 14 -> 17
            5, 15 -> 19
            6, 16 -> 21
            8, 17 -> 23
            19 -> 25
            20 -> 27
            else -> 0
        }

        // An existing file reports an empty result passed with true, and no download starts.
        if (!file.exists()) {
            downloader = Downloader(LingoSkillApplication.AppSettings.getEnv(), false)
            downloader!!.download(
                    DownloadItem(name, key, getStoryPath(position)), DownloadListener(this))
        } else {
            view.showResult("", true)
        }
    }


    override fun start() {
    }
}
