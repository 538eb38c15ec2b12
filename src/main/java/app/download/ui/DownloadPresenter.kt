/*
 * Drives a download screen. refresh checks the active network type, and on Wi-Fi calls showEmpty,
 * which marks the current achievement as having started downloading and hands the pending
 * DownloadItem list from loadTasks to a Downloader with downloadListener. Each success or failure
 * callback advances processedCount, and once it reaches totalCount all FileDownloader tasks are
 * paused and the service is unbound. showLoading recomputes progress from how many tasks loadTasks
 * still returns against getTotalCount and pushes it to the view; success callbacks also post that
 * progress as a StartIndex event.
 */
package app.download.ui

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import app.achievement.AchievementManager
import app.base.BaseApplication
import app.base.activity.BaseActivity
import app.base.rx.UiUtils
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import app.language.contract.StudyPresenter
import app.language.contract.StudyView
import app.ui.learn.value.Offset
import app.ui.learn.value.StartIndex
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.unity.env.Env
import com.liulishuo.filedownloader.FileDownloadConnectListener
import com.liulishuo.filedownloader.FileDownloader
import org.greenrobot.eventbus.EventBus

abstract class DownloadPresenter(
    val view: StudyView,
    var activity: BaseActivity
) : StudyPresenter {

    /**
     * Read from the activity when the presenter is built, then passed to the Downloader created in
     * init.
     */
    var env: Env = activity.env

    lateinit var downloadService: Downloader

    @JvmField
    var totalCount: Int = 0

    /**
     * Counts tasks that have finished either way. showEmpty seeds it with the tasks already done,
     * and it is compared with totalCount to detect the end of the batch.
     */
    var processedCount: Int = 0
    /**
     * Recomputed in showLoading as totalCount minus the tasks that loadTasks still returns.
     */
    var completedCount: Int = 0
    /**
     * Kept as one instance per presenter, so showEmpty can remove it before re-adding it and avoid
     * a duplicate registration.
     */
    private val serviceConnectListener = ServiceConnectListener()
    @JvmField
    var taskList: List<DownloadItem>? = null

    val downloadListener: TaskListener = object : TaskListener {

        override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {

        }

        override fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {
            (task as com.liulishuo.filedownloader.DownloadTask).id
        }

        override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {

        }

        override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {

        }

        override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
            completedCount++
            this@DownloadPresenter.showLoading()
            // showLoading just above reloads the task list and resets completedCount to totalCount
            // minus the pending tasks, so this percentage follows that recount; with 10 in total
            // and 4 still pending it is 60.
            val progress = (completedCount.toFloat() / totalCount.toFloat() * 100).toInt()
            EventBus.getDefault().post(StartIndex(progress))

            // Success and failure both advance processedCount; for example, a total of 10 seeded
            // at 7 reaches 10 after three callbacks, which ends the batch.
            processedCount++
            if (totalCount - processedCount <= 0) {// 全部结束
                // Runs only once every task has reported, pausing everything and unbinding the
                // download service.
                FileDownloader.getImpl().let {
                    it.pauseAll()
                    it.unBindService()
                }
            }
        }

        override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
            // A failed task still counts as processed, so a failure does not keep the batch from
            // ending.
            processedCount++
            if (totalCount - processedCount <= 0) {// 全部结束
                FileDownloader.getImpl().let {
                    it.pauseAll()
                    it.unBindService()
                }
            }
        }
    }

    abstract fun getTotalCount(): Int

    override fun refresh() {
        // Maps the active network to netState: 1 for Wi-Fi, 2 for mobile, and -1 when there is no
        // active network or it is another type.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo
        var netState = -1
        if (activeNetworkInfo != null) {
            when (activeNetworkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> netState = 1
                ConnectivityManager.TYPE_MOBILE -> netState = 2
            }
        }
        // Only Wi-Fi starts the download through showEmpty; on mobile the tab is hidden instead,
        // and in every other case a check-network message is shown.
        if (netState == 1) {
            showEmpty()
        } else if (netState == 2) {//在使用移动网络的情况下，直接隐藏界面
            view.hideTab()
        } else {
            val msg = LingoSkillApplication.appContext!!.resources.getString(R.string.check_network)
            try {
                // Reuses the shared toast held in UiUtils, creating and storing it on first use,
                // so later calls only change its text before showing it.
                val toast = UiUtils.toast ?: Toast.makeText(
                    BaseApplication.AppContext,
                    msg,
                    Toast.LENGTH_SHORT
                ).also { UiUtils.toast = it }
                toast.setText(msg)
                toast.show()
                VdsAgent.showToast(toast)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun showLoading() {
        // Reloads tasks on each call. With a totalCount of 0 the float division gives NaN, which
        // toInt turns into 0.
        taskList = loadTasks()
        totalCount = getTotalCount()
        completedCount = totalCount - taskList!!.size
        val progress = (completedCount.toFloat() / totalCount.toFloat() * 100).toInt()
        view.showTab(progress)
    }

    override fun showEmpty() {
        // The achievement instance is created lazily under a double-checked lock, and the
        // start-download flag is set and saved only while it is still unset.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        if (!AchievementManager.instance!!.currentAchievement.isStartDownload()) {
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            val achievement = AchievementManager.instance!!.currentAchievement
            achievement.setIsStartDownload(true)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(achievement)
        }
        // Any exception while querying connectivity is treated as being offline.
        var isNetWorkConnected = false
        try {
            val cm = LingoSkillApplication.appContext!!
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            isNetWorkConnected = networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
            isNetWorkConnected = false
        }

        // Without a connection a prompt is shown, but the code still goes on to queue the
        // downloads below.
        if (!isNetWorkConnected) {
            val msg = LingoSkillApplication.appContext!!.resources.getString(R.string.no_network_prompt)
            try {
                val toast = UiUtils.toast ?: Toast.makeText(
                    BaseApplication.AppContext,
                    msg,
                    Toast.LENGTH_SHORT
                ).also { UiUtils.toast = it }
                toast.setText(msg)
                toast.show()
                VdsAgent.showToast(toast)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        //开启一个服务下载
        processedCount = totalCount - (this.taskList?.size ?: 0)
        // processedCount is seeded just before downloadAll so the callbacks count on from the
        // tasks already done. The connect listener is removed before being added, so repeated
        // calls keep a single registration.
        downloadService.downloadAll(this.taskList, downloadListener, false)
        FileDownloader.getImpl().removeServiceConnectListener(serviceConnectListener)
        FileDownloader.getImpl().addServiceConnectListener(serviceConnectListener)
    }

    /**
     * Reports FileDownloader service connection changes as Offset events, 1 on connect and 2 on
     * disconnect, and unregisters itself on disconnect.
     */
    internal class ServiceConnectListener : FileDownloadConnectListener() {

        override fun connected() {
            EventBus.getDefault().post(Offset(1))
        }

        override fun disconnected() {
            EventBus.getDefault().post(Offset(2))
            // 从服务连接事件的监听列表中移除自身
            FileDownloader.getImpl().removeServiceConnectListener(this)
        }
    }

    /**
     * Needs taskList already set by showLoading. Returns 0 when tasks remain and the download
     * service is not connected, 1 when tasks remain and it is connected, and 2 when nothing is
     * pending.
     */
    override fun getSelectedTab(): Int = when {
        this.taskList!!.isNotEmpty() && !FileDownloader.getImpl().isServiceConnected() -> 0
        this.taskList!!.isNotEmpty() && FileDownloader.getImpl().isServiceConnected() -> 1
        this.taskList!!.isEmpty() -> 2
        else -> 0
    }

    override fun start() {

    }

    fun onStop() {

    }

    abstract fun loadTasks(): List<DownloadItem>

    /**
     * Runs after the property initializers, so env has already been read from the activity when
     * the Downloader is built.
     */
    init {
        view.setPresenter(this)
        downloadService = Downloader(env, false)
    }
}
