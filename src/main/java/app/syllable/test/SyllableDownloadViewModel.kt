/*
 * Makes sure the current language's syllable table zip is present and reports progress through
 * progressLiveData. downloadTable first looks for the zip in the language's main directory and
 * posts 100 at once if it is there. Otherwise it starts a download whose listener posts a start
 * percentage, then 100 on success or -1 on failure. The task id seen in onProgress is kept in
 * downloadedSize so onCleared can cancel that task when the ViewModel goes away.
 */
package app.syllable.test

import app.util.DimenUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import app.util.DisposableHolder
import app.util.languageCode
import com.ralnedex.lingoskill.LingoSkillApplication
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask
import java.io.File

class SyllableDownloadViewModel : ViewModel() {

  private val disposables = DisposableHolder()
  private val downloader = Downloader(LingoSkillApplication.getEnv(), false)

  var downloadedSize = 0
  /**
   * Holds 0-100 for progress, or -1 after a failure. Values are posted, so observers get them on
   * the main thread, and a quick run of posts may reach them as only the last value.
   */
  val progressLiveData = MutableLiveData<Int>()

  override fun onCleared() {
    disposables.dispose()
    // Passes the task id last recorded by onProgress, or 0 if none arrived.
    downloader.cancel(downloadedSize)
  }

  fun downloadTable(tableId: Long) {
    // This same name is also the local file name checked below.
    val tableFileName = "${languageCode()}-zy-table.zip"
    val downloadItem = DownloadItem(
      DimenUtils.encryptUrl("${languageCode()}/z/${languageCode()}-zy-table.zip"),
      LingoSkillApplication.getEnv(),
      tableFileName
    )
    val env = LingoSkillApplication.getEnv()
    // Main data directory of the current learning language
    val mainDir = when (env.keyLanguage) {
      1, 12 -> env.jsMainDir
      2, 13 -> env.koMainDir
      3, 18 -> env.enMainDir
      4, 14 -> env.esMainDir
      5, 15 -> env.frMainDir
      6, 16 -> env.deMainDir
      8, 17 -> env.ptMainDir
      19 -> env.jpupupMainDir
      20 -> env.krupupMainDir
      21, 22 -> env.ruMainDir
      23, 24 -> env.itMainDir
      25, 26 -> env.arMainDir
      else -> env.dataDir
    }
    val localTableFilePath = mainDir + tableFileName
    val localTableFile = File(localTableFilePath)
    // Only the file's presence is checked, not its size or contents.
    if (localTableFile.exists()) {
      progressLiveData.postValue(100)
      return
    }
    downloader.download(
      downloadItem,
      object : TaskListener {
        override fun onStart(task: BaseDownloadTask, downloadedBytes: Int, totalBytes: Int) {
          // Example: 512 of 2048 bytes already on disk at start posts 25.
          progressLiveData.postValue((downloadedBytes.toFloat() / totalBytes * 100).toInt())
        }

        override fun onRetry(task: BaseDownloadTask, downloadedBytes: Int, totalBytes: Int) {
        }

        override fun onProgress(task: BaseDownloadTask, downloadedBytes: Int, totalBytes: Int) {
          // Only records the task id for cancellation; progressLiveData changes only on start,
          // success and failure.
          downloadedSize = (task as DownloadTask).id
        }

        override fun onFailure(task: BaseDownloadTask, exception: Throwable) {
          // -1 is no percentage: it tells the screens the download failed.
          progressLiveData.postValue(-1)
        }

        override fun onSuccess(task: BaseDownloadTask) {
          progressLiveData.postValue(100)
        }

        override fun onPause(task: BaseDownloadTask) {
        }
      }
    )
  }
}
