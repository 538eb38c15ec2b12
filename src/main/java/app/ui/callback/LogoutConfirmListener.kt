/*
 * Runs the sync before logout. Reviews, learning progress and settings each become a Boolean
 * Flowable, and two zips combine them, so the delivered value is true only when all three report
 * true. The progress file is written synchronously while the chain is built, but the network work
 * runs on the io scheduler. Results come back on the main thread to [UserInfoRefreshConsumer] or
 * [UserInfoErrorConsumer]. The subscription is tied to the activity lifecycle, and a waiting
 * dialog is shown while it runs.
 */
package app.ui.callback

import app.network.deer.FileContentReader
import app.network.deer.ReviewSyncResponseHandler
import app.network.deer.SettingSyncSuccessMapper
import app.network.deer.SyncFileStore
import app.network.deer.SyncRequestBuilder
import app.network.deer.SyncSession
import app.network.deer.SyncUploadPreparer
import app.progress.json.AchievementProgressJson
import app.util.LanguageUtil
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.GetSRSService
import com.ralnedex.lingoskill.http.service.SettingSyncService
import com.ralnedex.lingoskill.ui.base.UserInfoActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/** Confirm callback for the "Log out?" dialog on [UserInfoActivity]. */
class LogoutConfirmListener(private val activity: UserInfoActivity) :
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
        // sync reviews
        val env = LingoSkillApplication.env
        val sync = SyncSession(env)
        // Requests reviews with the uid and lastReviewSyncSpVersion, then passes the reply through
        // [ReviewSyncResponseHandler] and [SyncRequestBuilder], each chained by flatMap.
        val srsSyncFlowable = GetSRSService()
            .getSrs(sync.env.uid, sync.env.lastReviewSyncSpVersion)
            .subscribeOn(Schedulers.io())
            .flatMap(ReviewSyncResponseHandler(sync))
            .flatMap(SyncRequestBuilder(sync))
            .toFlowable(BackpressureStrategy.BUFFER)
        // sync progress
        val syncFileStore = SyncFileStore()
        // Stays empty if the package lookup throws, and the progress JSON then carries the bare
        // tag android-.
        var versionName = ""
        try {
            val packageManager = LingoSkillApplication.appContext!!.packageManager
            versionName = packageManager.getPackageInfo(LingoSkillApplication.appContext!!.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The progress JSON is written here, on the calling thread, to a file with the
        // sync_progress_ prefix; a null name means no file was produced.
        val fileName = syncFileStore.writeToFile(
            AchievementProgressJson(
                env,
                "android-$versionName"
            ).toJson()
                .toString(),
            "sync_progress_",
            env
        )
        syncFileStore.filePath = fileName
        // Without a file, the progress branch emits false, which makes the combined result false
        // while the review and settings syncs still run.
        val uploadFlowable = (if (fileName == null) {
            Observable.fromCallable { false }
        } else {
            // The file name is recorded on env and passed to updateEntry before any upload starts.
            env.logoutProgressFileName = fileName
            env.updateEntry("logoutProgressFileName")
            // FileContentReader runs only when subscribed, which the outer subscribeOn places on
            // the io scheduler; its content then feeds SyncUploadPreparer.
            Observable.fromCallable(FileContentReader(syncFileStore))
                .flatMap(SyncUploadPreparer(syncFileStore))
        })
            .toFlowable(BackpressureStrategy.BUFFER)
        // sync settings
        val settingSyncService = SettingSyncService()
        // The settings sent are fixed: uilan cn, empty reminders and soundeffect 1, together with
        // the current course code and app version.
        val settingSyncFlowable = settingSyncService.service
            .setSettings(
                JsonObject().apply {
                    addProperty("uid", env.uid)
                    addProperty("appversion", "android-${LanguageUtil.getAppVersionName()}")
                    add("settings", JsonObject().apply {
                        add("Others", JsonObject().apply {
                            addProperty("learninglan", LanguageUtil.getCourseCode())
                            addProperty("uilan", "cn")
                            addProperty("reminders", "")
                            addProperty("soundeffect", 1)
                        })
                    })
                }.run {
                    // If buildPostContent throws, setSettings receives null instead of the logout
                    // flow aborting here.
                    try {
                        settingSyncService.buildPostContent(toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                })
            .map(SettingSyncSuccessMapper(settingSyncService))
            .toFlowable(BackpressureStrategy.BUFFER)
        // combine
        val progressAndReviewFlowable = Flowable.zip<Boolean, Boolean, Boolean>(
            uploadFlowable,
            srsSyncFlowable,
            BiFunction { t1, t2 -> t1 && t2 }
        )
        // The second zip adds the settings result, so the consumer receives upload && reviews &&
        // settings.
        Flowable.zip<Boolean, Boolean, Boolean>(
            progressAndReviewFlowable,
            settingSyncFlowable,
            BiFunction { t1, t2 -> t1 && t2 }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(
                UserInfoRefreshConsumer(activity),
                UserInfoErrorConsumer(activity)
            ).run {
                // The disposable is kept in the activity's disposables as well as bound to its
                // lifecycle.
                activity.disposables.add(this)
            }
        // The waiting dialog appears only after the chain has been built and subscribed, which
        // includes the synchronous progress file write.
        UserInfoActivity.showWaitingDialog(activity)
        // The Logout analytics event is sent at confirmation, before any sync result is known.
        MobclickAgent.onEvent(activity, "Logout")
    }
}
