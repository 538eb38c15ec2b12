/*
 * Runs a lesson test. It loads the lesson's model list off the main thread, makes sure the lesson
 * archive and each item's files are on disk, then attaches the items to the view one at a time and
 * records results. Every member that reads lessonUnit needs the loader from refresh to exist
 * first. Downloads chain from refresh to either the archive download (LessonDownloadListener) or a
 * local unzip, then to downloadFiles and DownloadProgressListener. Those listeners write
 * finishedDownloads, currentTaskId and downloadTaskIds on this object, while setContainer,
 * setPlaying, showLoading and hideLoading move currentIndex and fill finishedItems and
 * reviewedItems.
 */
package app.lesson.test.presenter

import app.util.DimenUtils
import android.animation.LayoutTransition
import android.widget.FrameLayout
import app.base.activity.BaseActivity
import app.ui.ListItem
import app.achievement.AchievementManager
import app.achievement.ReviewSpManager
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.learn.presenter.exam.LessonPanelView
import app.learn.presenter.exam.StudyView
import app.ui.learn.exam.model.ExamModelLoader
import app.sentence.util.IntMapCodec
import app.util.DisposableHolder
import app.util.LanguageUtil
import app.util.unitZipName
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class LessonDownloadPresenter(mView: StudyView, val lessonId: Long) : LessonPanelView {
  val view: StudyView = mView

  private var lessonUnit: ExamModelLoader? = null
  private var currentItem: ListItem? = null
  /**
   * Counts item-file downloads that ended in success or failure, and is the numerator of
   * DownloadProgressListener's percentage.
   */
  var finishedDownloads = 0
  /**
   * Id of the archive download, set by LessonDownloadListener.onProgress and cancelled by
   * cancelDownloads.
   */
  var currentTaskId = 0
  /**
   * Grows by one each time setContainer attaches an item, and divides level in total.
   */
  var totalCount = 0
  /**
   * Starts at -1 so the first setContainer call moves to index 0.
   */
  var currentIndex = -1
  /**
   * Subtitles of items passed to setPlaying with true, each kept once; its size is level.
   */
  val finishedItems: ArrayList<String?> = ArrayList<String?>()
  /**
   * Subtitles of every item passed to setPlaying, for either outcome, each kept once.
   */
  val reviewedItems: java.util.ArrayList<String?> = ArrayList<String?>()
  val downloadTaskIds: ArrayList<Int> = ArrayList<Int>()
  val disposables = DisposableHolder()
  var downloader: Downloader?

  init {
    view.setPresenter(this)
    downloader = Downloader(view.requireEnv(), false)
  }

  override fun start() {}

  /**
   * For example, 3 finished of 4 attached gives 75. Before anything is attached, 0/0 is NaN and
   * toInt makes it 0.
   */
  override val total get() = (level.toFloat() / totalCount * 100).toInt()

  override val score get() = lessonUnit!!.results.size

  override fun setContainer(frameBody: FrameLayout) {
    // The index moves before the bounds check, so a call past the end still advances it and then
    // sends level and total to view.scrollTo instead of attaching an item.
    currentIndex++
    currentItem?.prepare()
    if (currentIndex < lessonUnit!!.results.size) {
      lessonUnit!!.apply {
        if (models[currentIndex].mode == 1 &&
          models[currentIndex].index == 1) {
          // replace the pending item with a freshly built one for this model
          val newListItem = startModel(models[currentIndex])
          // Inserting at currentIndex pushes the old entry to currentIndex + 1, which the next
          // line removes, so the list keeps its size.
          results.add(currentIndex, newListItem!!)
          results.removeAt(currentIndex + 1)
        }
      }
      totalCount += 1
      currentItem = lessonUnit!!.results[currentIndex]
      currentItem!!.attachTo(frameBody)
    } else view.scrollTo(level, total)
  }

  override val level get() = finishedItems.size

  /**
   * Cancels the archive task by currentTaskId, then each id recorded in downloadTaskIds.
   */
  fun cancelDownloads() {
    currentItem?.prepare()
    downloader?.apply {
      cancel(currentTaskId)
      downloadTaskIds.forEach { taskId ->
        (cancel(taskId))
      }
    }
  }

  fun downloadFiles(pendingModels: List<ListItem>) {
    // The missing-file list is built on the io scheduler, and the batch starts on the main thread;
    // the subscription is kept in disposables.
    Observable
        // collects the files of all items that are not on disk yet, without duplicates
        .fromCallable<List<DownloadItem>> {
          val downloadItems = ArrayList<DownloadItem>()
          pendingModels.forEach { model ->
            model.items
              .map { it as DownloadItem }
              .filter { !File(it.fileName).exists() }
              .forEach {
                // contains uses DownloadItem's equals, so a file shared by several items is queued
                // once when those entries compare equal.
                if (!downloadItems.contains(it)) downloadItems.add(it)
              }
          }
          downloadItems
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { downloadItems ->
          val size = downloadItems.size
          // With nothing to fetch, an empty text and the completion flag true go to the view at
          // once, since no listener would send them.
          if (size > 0) {
            view.setFavorite(true)
            downloader!!.downloadAll(downloadItems, DownloadProgressListener(this, size), false)
          } else view.playAudio("", true, timeout)
        }
        .apply { DimenUtils.addTo(this, disposables) }
  }

  // Archive of this lesson's resources, or null when there is no lesson.
  private fun buildDownloadTask(): DownloadItem? {
    // For -1, refresh skips the archive download and goes straight to the item files.
    if (lessonId == -1L) return null

    val url: String
    // keyLanguage picks the object path, and some groups switch prefix when getLanguageGroup()
    // returns 3. The name is passed through DimenUtils.encryptUrl, and any unlisted value throws
    // IllegalArgumentException.
    when (LingoSkillApplication.getEnv().keyLanguage) {
      1, 12, 19 -> {
        val prefix = if (LanguageUtil.getLanguageGroup() == 3) "jpcnup/z/" else "jpcn/z/"
        val objectName = "$prefix$lessonId.zip"

        url = DimenUtils.encryptUrl(objectName)
      }
      2, 13, 20 -> {
        val prefix = if (LanguageUtil.getLanguageGroup() == 3) "krcnup/z/" else "krcn/z/"
        val objectName = "$prefix$lessonId.zip"

        url = DimenUtils.encryptUrl(objectName)
      }
      3, 18 -> {
        url = DimenUtils.encryptUrl("encn/z/$lessonId.zip")
      }
      4, 14 -> {
        url = DimenUtils.encryptUrl("escn/z/$lessonId.zip")
      }
      5, 15 -> {
        url = DimenUtils.encryptUrl("frcn/z/$lessonId.zip")
      }
      6, 16 -> {
        url = DimenUtils.encryptUrl("decn/z/$lessonId.zip")
      }
      8, 17 -> {
        url = DimenUtils.encryptUrl("ptcn/z/$lessonId.zip")
      }
      21, 22 -> {
        url = DimenUtils.encryptUrl("rucn/z/$lessonId.zip")
      }
      23, 24 -> {
        url = DimenUtils.encryptUrl("itcn/z/$lessonId.zip")
      }
      25, 26 -> {
        url = DimenUtils.encryptUrl("ara/z/$lessonId.zip")
      }
      else -> throw IllegalArgumentException()
    }
    // Saved under unitZipName(lessonId), the same name refresh checks for and unzips.
    val directoryName = unitZipName(lessonId)
    return DownloadItem(url, view.requireEnv(), directoryName)
  }

  val timeout: Int
    get() {
      var timeout = 300
      if (lessonUnit!!.lessonId != -1L) {
        val keyLanguage = LingoSkillApplication.getEnv().keyLanguage
        // For keyLanguage 0, 1, 2, 12, 13, 19 or 20, charCount is multiplied by 5; the result is
        // then capped at 300. For example, charCount 40 gives 40 or 200, and charCount 80 with the
        // factor gives 400, capped to 300.
        timeout = if (keyLanguage != 0 &&
          keyLanguage != 1 &&
          keyLanguage != 2 &&
          keyLanguage != 13 &&
          keyLanguage != 12 &&
          keyLanguage != 19 &&
          keyLanguage != 20) {
          lessonUnit!!.charCount
        } else {
          lessonUnit!!.charCount * 5
        }
        if (timeout > 300) timeout = 300
      }
      return timeout
    }

  override fun showLoading() {
    if (currentItem == null) return
    // Trailing empty fields are dropped, so a subtitle with fewer than three fields makes the
    // index below throw.
    val strings = currentItem!!.subtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    // When fields 0 and 2 are both "1", the current position is shown again. currentIndex steps
    // back so setContainer lands on the same index, with the frame's appear and disappear
    // animations cleared and totalCount still growing by one.
    if ("1" == strings[0] && "1" == strings[2]) {
      val frame = view.container!!.findViewById<FrameLayout>(
          R.id.frame_body)
      val mLayoutTransitioner = LayoutTransition()
      mLayoutTransitioner.setAnimator(LayoutTransition.APPEARING, null)
      mLayoutTransitioner.setAnimator(LayoutTransition.DISAPPEARING, null)
      mLayoutTransitioner.setDuration(0)
      frame.setLayoutTransition(mLayoutTransitioner)
      currentIndex--
      cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(frame)
      setContainer(frame)
    }
  }

  override fun hideLoading() {
    val subtitle = currentItem!!.subtitle
    if (subtitle != null) {
      // The fields are read as mode;timestamp;index, rebuilt into a TestModel, and appended with a
      // new item to the end of models and results. setContainer therefore reaches that question
      // again later in the run.
      val strings = subtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
      val testModel = TestModel()
      testModel.mode = Integer.valueOf(strings[0])
      testModel.timestamp = strings[1].toLong()
      testModel.index = Integer.valueOf(strings[2])
      val item = lessonUnit!!.startModel(testModel)

      lessonUnit!!.models.add(testModel)
      lessonUnit!!.results.add(item!!)
    }
  }

  override fun setPlaying(playing: Boolean) {
    // true records the subtitle in finishedItems and gives rate 1, and false gives -1. The rate is
    // applied only when a review record exists for the id built from position and length.
    val rate = if (playing) {
      if (!finishedItems.contains(currentItem!!.subtitle)) {
        finishedItems.add(currentItem!!.subtitle)
      }
      view.setSoundEnabled(playing)
      1
    } else -1

    val cwsId = ReviewSpManager.getInstance()
      .dbHelper.daoSession.reviewSpDao
      .load(ReviewSpManager.makeCwsId(currentItem!!.position, currentItem!!.length))

    cwsId?.let {
      ReviewSpManager.getInstance().applyReviewResult(cwsId, rate, -1, true, false)
    }

    if (!reviewedItems.contains(currentItem!!.subtitle)) {
      reviewedItems.add(currentItem!!.subtitle)
    }
  }

  override fun refresh() {
    // The shared AchievementManager is created once, checked again under the class lock before
    // creating it.
    if (AchievementManager.instance == null) {
      synchronized(AchievementManager::class.java) {
        if (AchievementManager.instance == null) {
          AchievementManager.instance = AchievementManager()
        }
      }
    }
    val seg = AchievementManager.instance!!.currentAchievement.exam
    val parsed = IntMapCodec.parse(seg)
    // The exam string is parsed into an int map keyed by lesson id, and a missing key sets title
    // 0.
    if (parsed.map.indexOfKey(lessonId.toInt()) >= 0) {
      view.setTitle(parsed.map.get(lessonId.toInt()))
    } else view.setTitle(0)

    // Construction of the loader runs on the io scheduler, bound to the view's lifecycle. A view
    // that is neither BaseActivity nor BaseFragment throws while the chain is assembled.
    Observable
        .fromCallable {
          lessonUnit = ExamModelLoader(view, lessonId)
          // Always false, so the branch below always runs.
          false
        }
        .subscribeOn(Schedulers.io())
        .compose(
          when (view) {
            is BaseActivity -> (view as BaseActivity).bindToLifecycle<Boolean>()
            is BaseFragment -> (view as BaseFragment).bindToLifecycle<Boolean>()
            else -> throw IllegalArgumentException("view isn't activity or fragment")
          }
        )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ shouldntReset ->
          if (!shouldntReset) {
            val newResults = lessonUnit!!.results
            val size = newResults.size
            val env = view.requireEnv()!!
            // Local directory by keyLanguage; unlisted values fall back to dataDir.
            val path = when (env.keyLanguage) {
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
            val localIndexFile = File(path + unitZipName(lessonId))
            // A known lesson whose archive is not on disk is downloaded, and
            // LessonDownloadListener moves on to downloadFiles when it ends; otherwise the item
            // files are fetched directly.
            if (buildDownloadTask() != null && !localIndexFile.exists()) {

              view.setFavorite(true)
              downloader!!.download(buildDownloadTask(), LessonDownloadListener(this, newResults))
            } else {
              buildDownloadTask()
              // File.length is 0 for an absent file, so only an existing non-empty archive is
              // unzipped.
              if (localIndexFile.length() != 0L) {
                DimenUtils.unzip(localIndexFile.parent, unitZipName(lessonId), false)
              }
              downloadFiles(newResults)
            }
          }

        }, Throwable::printStackTrace)

  }

}
