/*
 * Runs one lesson test. The presenter is generic over a question generator held in testSet, and it
 * walks that generator's list of test models and their built questions, attaching one at a time to
 * a RelativeLayout root supplied by the view. setRoot advances index and attaches the next
 * question. reset scores the current answer, may re-queue a missed question two slots ahead, and
 * updates the streak and wrong counts. prepareMaterials fetches or unpacks the lesson archive,
 * then downloadMaterials queues any missing per-question files, and saveState and restoreState
 * carry index, counters, repeat list and models across recreation.
 */
package app.lesson.test.presenter

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.ui.learn.bl.TestModel
import com.ralnedex.lingoskill.unity.env.Env

import app.achievement.ReviewSpManager
import app.ui.ListItem
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import app.learn.presenter.exam.ExamPresenter
import app.learn.presenter.exam.ExamView
import app.sentence.util.QuestionGenerator
import app.util.AchievementHelper
import app.util.DisposableHolder
import app.util.LanguageUtil
import app.util.DimenUtils

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

/**
 * Presenter for exam.
 */
abstract class BaseTestPresenter<T : QuestionGenerator>(view: ExamView, needSkip: Boolean) : ExamPresenter {
    /**
     * Left null by the constructor, so a subclass must set it before restoreState, setRoot, reset
     * or saveState run, since each dereferences it with !!. Its testModels and questions lists are
     * kept parallel: reset inserts into both at the same position.
     */
    protected var testSet: T? = null

    /**
     * Taken from the view in init and used for toasts; init throws if the view has no context at
     * that point.
     */
    protected var context: Context

    /**
     * The question attached to the screen, or null before the first setRoot and after the last
     * question; release, stopRecord, reset and logAnswer act on it.
     */
    protected var currentModel: ListItem? = null

    /**
     * Assigned in init, which also registers this presenter with it.
     */
    var testView: ExamView

    protected var env: Env

    /**
     * Incremented by reset on every answer that is not ready; exposed through round and saved as
     * extra_wrong_count.
     */
    private var wrongCount = 0

    /**
     * When true, reset skips logAnswer, so answers are scored on screen but not recorded.
     */
    private var needSkip: Boolean

    private val logTag = javaClass.simpleName

    /**
     * Position of the question on screen, starting at -1 so that the first setRoot moves it to 0.
     */
    private var index = -1

    private var currentIndex = 0

    /**
     * Answer count per key built by ReviewSpManager.makeCwsKey from position and length; two
     * answers on one item give that key 2.
     */
    protected var knowPointCounts = HashMap<String, Int>()

    /**
     * Ids added by the archive listener's onStart and removed on success or failure;
     * cancelDownloads cancels every id still listed.
     */
    val downloadTaskIds = ArrayList<Int>()

    /** Finished (succeeded or failed) downloads of the current batch, counted by TaskProgressListener. */
    var attemptCount = 0

    /**
     * One subtitle string per re-queued question, duplicates kept so that reset can count them: a
     * subtitle already listed four times is not inserted again.
     */
    private var repeatModelStrs: MutableList<String> = ArrayList()
    /**
     * Created once in init and shared by prepareMaterials, downloadMaterials and cancelDownloads.
     */
    private val downloader: Downloader?

    private var correctStreak = 0

    /**
     * Holds the downloadMaterials subscription so that onDestroy can dispose it.
     */
    private val disposables = DisposableHolder()

    /**
     * Archive name, appended straight onto the language folder in prepareMaterials and passed to
     * unzip.
     */
    abstract fun getFileName(): String?
    abstract fun getDownloadItem(): DownloadItem?
    abstract fun prepareModel(model: TestModel)
    /**
     * Maps the view's lessonId to the unit index used for review records.
     */
    abstract fun getUnitIndex(lessonId: Long): Int

    /**
     * Order matters here: testView must be set before setPresenter and getContext are called, and
     * env must be set before the Downloader is built from it.
     */
    init {
        testView = view
        testView.setPresenter(this)
        this.needSkip = needSkip
        this.context = view.getContext()!!
        env = LingoSkillApplication.env
        downloader = Downloader(env, false)
    }

    override fun start() {

    }

    /**
     * Only the download-list subscription is disposed here; tracked downloads are cancelled by
     * release, not here.
     */
    override fun onDestroy() {
        disposables.dispose()
    }

    /**
     * restoreExtra runs on an io thread and its result is handled on the main thread, bound to the
     * view's lifecycle. A view that is neither BaseActivity nor BaseFragment throws
     * IllegalArgumentException while the chain is built. If restoreExtra returns true, nothing
     * more is done here.
     */
    @SuppressLint("CheckResult")
    override fun restoreState(bundle: Bundle?) {
        Observable.fromCallable { this.restoreExtra(bundle) }.subscribeOn(
                Schedulers.io()).compose<Any>((if (testView is BaseActivity) (testView as BaseActivity).bindToLifecycle<Any>() else if (testView is BaseFragment) (testView as BaseFragment).bindToLifecycle<Any>() else throw IllegalArgumentException("view isn't activity or fragment"))
        as ObservableTransformer<Boolean, Any>).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val restored: Boolean = result as Boolean
                    // With no saved index this is a fresh start: the materials are fetched or
                    // unpacked, and the progress bar is sized to the question count.
                    if (!restored) {
                        if (bundle == null || !bundle.containsKey("extra_index")) {
                            prepareMaterials(testSet!!.questions)
                            testView.setProgress(testSet!!.questions.size)
                        } else {
                            // Stepped back by one so that setRoot's increment lands on the
                            // question that was on screen when state was saved; saved 4 becomes 3,
                            // then 4 again.
                            index = bundle.getInt("extra_index") - 1
                            wrongCount = bundle.getInt("extra_wrong_count")
                            repeatModelStrs = bundle.getSerializable("extra_model_str") as MutableList<String>
                            knowPointCounts = bundle.getSerializable("extra_know_point") as HashMap<String, Int>
                            // Questions are rebuilt from the restored models, so both lists match
                            // the saved ones, re-queued questions included.
                            val models = bundle.getParcelableArrayList<TestModel>("extra_test_model")!!
                            testSet!!.testModels = models
                            testSet!!.createQuestions()
                            testView.setProgress(testSet!!.questions.size)
                            testView.setMode(index + 1, false)
                            val root = testView.root
                            if (root != null) {
                                // The download panel is hidden and transitions are set to zero
                                // length, so the restored question appears at once.
                                root.findViewById<View>(R.id.ll_download).visibility = View.GONE
                                val rl_body = root.findViewById<RelativeLayout>(R.id.rl_body)
                                val transition = LayoutTransition()
                                transition.setAnimator(LayoutTransition.APPEARING, null)
                                transition.setAnimator(LayoutTransition.DISAPPEARING, null)
                                transition.setDuration(0)
                                rl_body.layoutTransition = transition
                                setRoot(rl_body)
                            }
                        }
                    }
                }, { throwable -> throwable.printStackTrace() })
    }

    /**
     * Runs off the main thread; returning true stops restoreState from doing its own restore.
     */
    abstract fun restoreExtra(bundle: Bundle?): Boolean

    /**
     * True for models whose shown item setRoot picks at random from answerIndexes.
     */
    abstract fun isMultiType(model: TestModel): Boolean

    /**
     * Resets the current question through prepare and cancels every tracked download.
     */
    fun release() {
        if (currentModel != null) {
            currentModel!!.prepare()
        }
        cancelDownloads()
    }

    /**
     * Scores the current question by its isReady.
     */
    override fun reset() {
        if (currentModel == null) return
        val success = currentModel!!.isReady()
        // Missed answers are re-queued only when env.isLessonTestRepeat is on. The subtitle is
        // read as mode;timestamp;index ("1;5;13" gives mode 1, timestamp 5, index 13), and a fresh
        // model with those values is built from it. The exact subtitle "0;0;6" is never re-queued.
        if (!success && env.isLessonTestRepeat) {
            val nextSub = currentModel!!.subtitle
            if (nextSub != null) {
                if (currentModel!!.subtitle != "0;0;6") {
                    run insert@{
                        val strings = nextSub.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val nextModel = TestModel()
                        nextModel.mode = Integer.valueOf(strings[0])
                        nextModel.timestamp = java.lang.Long.valueOf(strings[1])
                        nextModel.index = Integer.valueOf(strings[2])

                        // A question already repeated more than 3 times isn't inserted again.
                        if (repeatModelStrs.contains(nextSub)) {
                            val repeatCount: Int = repeatModelStrs.filter { t -> t == nextSub }.size
                            if (repeatCount > 3) {
                                return@insert
                            }
                        }

                        val nextQuestion = testSet!!.createQuestionOrNull(nextModel)

                        // The copy goes two slots past the current one, so at least one other
                        // question comes between them. With index 3 and 10 questions it lands at
                        // 5; with index 8 the slot would be 10, past the end, so it is appended
                        // instead.
                        val replaceIndex = index + 2
                        if (replaceIndex > testSet!!.questions.size - 1) {
                            testSet!!.testModels.add(nextModel)
                            testSet!!.questions.add(nextQuestion!!)
                        } else {
                            testSet!!.testModels.add(replaceIndex, nextModel)
                            testSet!!.questions.add(replaceIndex, nextQuestion!!)
                        }
                        repeatModelStrs.add(nextSub)
                        testView.setProgress(testSet!!.questions.size)
                    }
                }
            }
        }
        // Three or more right answers in a row are passed to the view, and any miss resets the
        // streak.
        if (success) {
            correctStreak++
            if (correctStreak >= 3) testView.setIndex(correctStreak)
        } else {
            wrongCount++
            correctStreak = 0
        }
        // Logging happens before setMode moves on, so logAnswer still reads the current question's
        // subtitle.
        if (!needSkip) logAnswer(success)
        testView.playSound(success, currentModel!!)
        // setMode gets the one-based number of the question just answered.
        testView.setMode(index + 1, success)
    }

    /**
     * Moves to the next question. The previous one is reset with prepare and dropped, then the
     * question at the new index is built or taken and attached to root. Past the last question
     * currentModel stays null and the view's controls are enabled.
     */
    override fun setRoot(root: RelativeLayout) {
        index++
        if (currentModel != null) {
            currentModel!!.prepare()
            currentModel = null
        }
        if (index < testSet!!.questions.size) {
            var testModel = testSet!!.testModels[index]
            for (model in testSet!!.testModels) {
                model.toString()
            }
            // For mode 1 with index 13, the question is rebuilt from its model in the same slot,
            // so each showing gets a fresh instance.
            if (testModel.mode == 1 && testModel.index == 13) {
                val nextQuestion = testSet!!.createQuestionOrNull(testModel)
                testSet!!.questions.add(index, nextQuestion!!)
                testSet!!.questions.removeAt(index + 1)
            }
            testModel = testSet!!.testModels[index]
            // Multi-type models are first prepared by the subclass, and if answerIndexes is null
            // or empty the view goes back and nothing is shown.
            if (isMultiType(testModel)) {
                prepareModel(testModel)
                if (testModel.answerIndexes == null || testModel.answerIndexes.size <= 0) {
                    testView.goBack()
                    return
                }
                // With more than one choice, the previous model's index is removed so that the
                // same item is not picked twice in a row; choices [2, 5] after index 5 leave [2].
                if (index > 0 && testModel.answerIndexes.size > 1) {
                    testModel.answerIndexes.remove(testSet!!.testModels[index - 1].index)
                }
                val size = testModel.answerIndexes.size
                if (size <= 0) {
                    throw RuntimeException()
                }
                // A random remaining choice becomes the model's index, and a fresh question is
                // built from it, so multi-type questions never come from testSet.questions.
                testModel.index = testModel.answerIndexes[Math.abs(Random().nextInt()) % size]
                currentModel = testSet!!.createQuestionOrNull(testModel)
            } else {
                currentModel = testSet!!.questions[index]
            }
            currentModel!!.attachTo(root)
        } else {
            currentModel = null
            testView.setEnabledAll(true)
        }
    }

    override fun getRecorder(): ListItem? {
        return currentModel
    }

    /**
     * Detaches and releases the current question; any exception is printed and swallowed.
     */
    override fun stopRecord() {
        try {
            if (currentModel != null) {
                currentModel!!.detachFrom(null)
                if (currentModel != null) {
                    currentModel!!.release()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the question as answered, then logs it as right when recording is false and wrong when
     * it is true. Nothing is logged when the subtitle is null, for mode 2 with index 2 under
     * keyLanguage 25 or 26, or for mode 0 with timestamp 0 and index 6 or 13.
     */
    override fun setRecording(recording: Boolean) {
        testView.setMode(index + 1, true)
        var nextSubtitle: String?
        if (currentModel != null) {
            nextSubtitle = currentModel!!.subtitle
            if (nextSubtitle == null) {
                return
            }

            val strings = nextSubtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val modelIndex = Integer.valueOf(strings[2])
            val mode = Integer.valueOf(nextSubtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
            val timestamp = Integer.valueOf(nextSubtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1])
            if (mode == 2 && modelIndex == 2 && arrayOf(25, 26).contains(LingoSkillApplication.env.keyLanguage)) return
            if (mode == 0 && timestamp == 0 && (modelIndex == 6 || modelIndex == 13)) return
            // logAnswer counts every scored answer per knowledge point, right or wrong; getScores
            // hands out this same map.
            logAnswer(!recording)
        }
    }

    /**
     * True once index reaches the last question: with 10 questions it turns true at index 9, and
     * each re-queued question moves that point one further.
     */
    override val isReady: Boolean get() {
        return index >= testSet!!.questions.size - 1
    }

    override fun getScores(): HashMap<String, Int> {
        return knowPointCounts
    }

    /**
     * Nothing is saved while index is still -1, so restoreState then treats the run as a fresh
     * start. These keys are the ones restoreState reads back.
     */
    override fun saveState(outState: Bundle) {
        if (index >= 0) {
            outState.putInt("extra_index", index)
            outState.putInt("extra_wrong_count", wrongCount)
            outState.putSerializable("extra_model_str", repeatModelStrs as Serializable)
            outState.putSerializable("extra_know_point", knowPointCounts)
            outState.putParcelableArrayList("extra_test_model", testSet!!.testModels as ArrayList<out Parcelable>)
        }
    }

    /**
     * On an io thread, collects every item of every question whose file is missing, adding any
     * item equal to one already collected only once. Then, on the main thread, it either starts
     * them all as one batch or, when none are missing, cancels tracked downloads and calls
     * setFavorite(false).
     */
    fun downloadMaterials(ilgModels: List<ListItem>) {
        val disposable = Observable.fromCallable {
            val downloadTasks = ArrayList<DownloadItem>()
            for (ilgModel in ilgModels) {
                val downloadModels = ilgModel.items
                val tmpDownloadTasks = ArrayList<DownloadItem>()
                for (downloadModel in downloadModels) {
                    val file = File(downloadModel.fileName)
                    if (!file.exists()) {
                        tmpDownloadTasks.add(downloadModel)
                    }
                }
                for (task in tmpDownloadTasks) {
                    if (!downloadTasks.contains(task)) {
                        downloadTasks.add(task)
                    }
                }
            }
            downloadTasks
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
            val downloadModels = result as ArrayList<DownloadItem>
            val downloadSize = downloadModels.size
            if (downloadSize > 0) {
                testView.setFavorite(true)
                downloader?.downloadAll(downloadModels, TaskProgressListener(this, downloadSize), false)
            } else {
                cancelDownloads()
                testView.setFavorite(false)
            }
        }
        DimenUtils.addTo(disposable, disposables)
    }

    /**
     * Ids are not removed here; only the listener's success and failure callbacks remove them.
     */
    fun cancelDownloads() {
        if (downloader != null) {
            for (taskId in downloadTaskIds) {
                downloader.cancel(taskId)
            }
        }
    }

    /**
     * Makes sure the lesson archive exists and is unpacked before per-question files are fetched.
     * The folder is chosen by env.keyLanguage, with env.dataDir for any value not listed, and
     * getFileName is appended directly, so the folder string must end with a separator.
     */
    fun prepareMaterials(ilgModels: List<ListItem>) {
        val fileFolder: String
        val path = StringBuilder()
        when (env.keyLanguage) {
            1, 12 -> fileFolder = env.jsMainDir
            2, 13 -> fileFolder = env.koMainDir
            3, 18 -> fileFolder = env.enMainDir
            4, 14 -> fileFolder = env.esMainDir
            5, 15 -> fileFolder = env.frMainDir
            6, 16 -> fileFolder = env.deMainDir
            8, 17 -> fileFolder = env.ptMainDir
            23, 24 -> fileFolder = env.itMainDir
            21, 22 -> fileFolder = env.ruMainDir
            25, 26 -> fileFolder = env.arMainDir
            19 -> fileFolder = env.jpupupMainDir
            20 -> fileFolder = env.krupupMainDir
            else -> fileFolder = env.dataDir
        }
        path.append(fileFolder)
        path.append(getFileName())

        val file = File(path.toString())
        val originalItem = getDownloadItem()
        val targetItem = getDownloadItem()
        // The archive is downloaded only when getDownloadItem returns an item and the file is
        // absent. Without a network a toast is shown, but the download is still started.
        if (targetItem != null && !file.exists()) {
            testView.setFavorite(true)
            var isNetworkAvailable: Boolean
            isNetworkAvailable = try {
                val conn = LingoSkillApplication.appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = conn.activeNetworkInfo
                networkInfo != null && networkInfo.isConnected
            } catch (e: Exception) {
                false
            }

            if (!isNetworkAvailable) {
                Toast.makeText(this.context, R.string.no_network_prompt, Toast.LENGTH_LONG).show()
            }
            downloader!!.download(originalItem, object : TaskListener {
                override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, progress: Int, total: Int) {
                    // Shown as a whole percent: 30 of 120 gives 25%.
                    testView.showText("${(progress.toFloat() / total.toFloat() * 100).toInt()}%", false)
                }

                override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, progress: Int, total: Int) {
                    downloadTaskIds.add((task as com.liulishuo.filedownloader.DownloadTask).id)
                }

                override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {

                }

                override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, progress: Int, total: Int) {
                }

                // On success the id is dropped, remaining tracked downloads are cancelled, and
                // per-question files are fetched unless LanguageUtil.isChineseSourceLanguage() is
                // true.
                override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
                    downloadTaskIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
                    cancelDownloads()
                    testView.showText("100%", LanguageUtil.isChineseSourceLanguage())
                    if (!LanguageUtil.isChineseSourceLanguage()) {
                        downloadMaterials(ilgModels)
                    }
                }

                // On failure an error toast is shown and setFavorite(false) is called; nothing
                // retries the download.
                override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
                    downloadTaskIds.remove((task as com.liulishuo.filedownloader.DownloadTask).id)
                    Toast.makeText(this@BaseTestPresenter.context, R.string.download_materials_error, Toast.LENGTH_LONG).show()
                    cancelDownloads()
                    testView.setFavorite(false)
                }
            })
        } else {
            // An empty archive, or a successful unzip, moves on to per-question files; otherwise
            // prepareMaterials runs again on the same path. With no download item and no file,
            // length is 0, so this branch also goes straight to per-question files.
            if (file.length() == 0L || DimenUtils.unzip(file.parent, getFileName()!!, false)) {
                downloadMaterials(ilgModels)
            } else {
                prepareMaterials(ilgModels)
            }
        }
    }

    /**
     * Records one answer for the current question. Mode and index are read from the subtitle and
     * stay -1 when it is null. The review entry's third argument is 0 for a right answer with mode
     * 1 and index 0, 1 for any other right answer, and -1 for a wrong one. The shared
     * ReviewSpManager is created on first use under a class lock.
     */
    open fun logAnswer(isRight: Boolean) {
        if (currentModel != null) {
            val subtitle = currentModel!!.subtitle
            var modelIndex = -1
            var modelType = -1
            if (subtitle != null) {
                modelIndex = Integer.valueOf(subtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2])
                modelType = Integer.valueOf(subtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
            }

            val unitIndex = getUnitIndex(testView.lessonId).toLong()
            if (ReviewSpManager.instance == null) {
                synchronized(ReviewSpManager::class.java) {
                    if (ReviewSpManager.instance == null) {
                        ReviewSpManager.instance = ReviewSpManager()
                    }
                }
            }
            val cwsList = ReviewSpManager.instance!!.listByElemTypeAndUnit(-1, unitIndex.toInt())
            // When the unit has no entries for element type -1 and flashCardFocusUnit2 is not
            // "-1", the unit is appended to the focus list after a semicolon.
            if (cwsList.isEmpty() && AchievementHelper.flashCardFocusUnit2 != "-1") {
                AchievementHelper.setFlashCardFocusUnit(AchievementHelper.flashCardFocusUnit2 + ";" + unitIndex)
            }
            if (isRight) {
                if (modelType == 1 && modelIndex == 0) {
                    if (ReviewSpManager.instance == null) {
                        synchronized(ReviewSpManager::class.java) {
                            if (ReviewSpManager.instance == null) {
                                ReviewSpManager.instance = ReviewSpManager()
                            }
                        }
                    }
                    ReviewSpManager.instance!!.recordReview(currentModel!!.position, currentModel!!.length, 0, modelIndex, getUnitIndex(testView.lessonId))
                } else {
                    if (ReviewSpManager.instance == null) {
                        synchronized(ReviewSpManager::class.java) {
                            if (ReviewSpManager.instance == null) {
                                ReviewSpManager.instance = ReviewSpManager()
                            }
                        }
                    }
                    ReviewSpManager.instance!!.recordReview(currentModel!!.position, currentModel!!.length, 1, modelIndex, getUnitIndex(testView.lessonId))
                }
            } else {
                if (ReviewSpManager.instance == null) {
                    synchronized(ReviewSpManager::class.java) {
                        if (ReviewSpManager.instance == null) {
                            ReviewSpManager.instance = ReviewSpManager()
                        }
                    }
                }
                ReviewSpManager.instance!!.recordReview(currentModel!!.position, currentModel!!.length, -1, modelIndex, getUnitIndex(testView.lessonId))
            }
            // The key is built from position and length; a first answer sets its count to 1, and
            // each later answer adds 1.
            val knowPointKey = ReviewSpManager.makeCwsKey(currentModel!!.position, currentModel!!.length)

            if (knowPointCounts.containsKey(knowPointKey)) {
                val kpC = knowPointCounts[knowPointKey]!!
                knowPointCounts[knowPointKey] = kpC + 1
            } else {
                knowPointCounts[knowPointKey] = 1
            }
        }
    }

    /**
     * Reports wrongCount, not a question position.
     */
    override val round: Int get() {
        return wrongCount
    }

    /**
     * Counts models, re-queued ones included.
     */
    override val totalRounds: Int get() {
        return testSet!!.testModels.size
    }

    /**
     * For a current question whose subtitle has mode 1 and index 13, the body is cleared without
     * animation and the same question is rebuilt and shown again; any other question is left as it
     * is. The subtitle must be non-null and have at least three fields.
     */
    override fun hideControls() {
        if (currentModel == null) {
            return
        }
        val nextSubtitle = currentModel!!.subtitle
        val strings = nextSubtitle.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if ("1" == strings[0] && "13" == strings[2]) {
            val root = testView.root!!
            val rl_body = root.findViewById<RelativeLayout>(R.id.rl_body)
            val transition = LayoutTransition()
            transition.setAnimator(LayoutTransition.APPEARING, null)
            transition.setAnimator(LayoutTransition.DISAPPEARING, null)
            transition.setDuration(0)
            rl_body.layoutTransition = transition
            // Step back so that setRoot shows the current question again.
            index--
            rl_body.removeAllViews()
            // Built again, so the keyboard setting just switched picks the question's form.
            testSet!!.createQuestionOrNull(testSet!!.testModels[index + 1])?.let { testSet!!.questions[index + 1] = it }
            setRoot(rl_body)
        }
    }
}
