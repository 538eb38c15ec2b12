/*
 * Uploads two files kept on disk, the SRS file and the learning-progress file. Each is sent only
 * if its path is set and the file exists; otherwise that side emits true at once. The two results
 * are zipped by LogoutSyncCombiner on an IO thread and handed to LogoutSyncConsumer on the main
 * thread, bound to the activity's lifecycle. An error on either side ends the zip and only prints
 * its stack trace. The achievement view model's progress sync starts right after subscribing,
 * without waiting for the uploads.
 */
package app.ui.callback

import app.network.deer.FileContentReader as ProgressFileCallable
import app.network.deer.SyncFileStore as ProgressLogoutSync
import app.network.deer.UploadPreparer as ProgressUploadFunction
import app.network.deer.SyncSession as SrsLogoutSync
import app.network.deer.SyncFileCleanup as SrsUploadResultMapper
import app.ui.main.sync.LogoutSyncCombiner
import app.ui.main.sync.LogoutSyncConsumer
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.SetSRSService
import com.ralnedex.lingoskill.ui.base.MainActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.nio.charset.Charset

class LogoutDataSyncTask(private val mAct: MainActivity) : Runnable {
    override fun run() {
        // Upload the SRS data saved at logout, if a file for it exists
        val srsSync = SrsLogoutSync(LingoSkillApplication.get())
        val logoutSRSFileFile = srsSync.env.logoutSRSFileFile
        val srsObservable: Observable<Boolean> = if (logoutSRSFileFile != null) {
            srsSync.filePath = logoutSRSFileFile
            if (File(srsSync.filePath!!).exists()) {
                try {
                    // The SRS file is read here, on the thread calling run, while the stream is
                    // being built. An IOException from the read becomes an error observable
                    // instead of escaping run.
                    SetSRSService().setSrs(String(srsSync.readBytes(), Charset.forName("UTF-8")))
                        .map(SrsUploadResultMapper(srsSync))
                } catch (e: IOException) {
                    Observable.error(e)
                }
            } else {
                Observable.fromCallable<Boolean> { true }
            }
        } else {
            Observable.fromCallable { true }
        }
        val srsFlowable = srsObservable.toFlowable(BackpressureStrategy.BUFFER)

        // Upload the learning progress saved at logout, if a file for it exists
        val progressSync = ProgressLogoutSync()
        val env = LingoSkillApplication.get()
        val logoutProgressFileName = env.logoutProgressFileName
        val progressObservable: Observable<Boolean> = if (logoutProgressFileName != null) {
            progressSync.filePath = logoutProgressFileName
            if (File(progressSync.filePath!!).exists()) {
                Observable.fromCallable(ProgressFileCallable(progressSync))
                    .flatMap(ProgressUploadFunction(progressSync))
            } else {
                Observable.fromCallable<Boolean> { true }
            }
        } else {
            Observable.fromCallable { true }
        }

        // zip emits only once both sides have emitted, so each side must produce a value; the
        // fallback true observables guarantee that when there is nothing to upload.
        Flowable.zip(srsFlowable, progressObservable.toFlowable(BackpressureStrategy.BUFFER), LogoutSyncCombiner)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mAct.bindToLifecycle())
            .subscribe(LogoutSyncConsumer, Consumer<Throwable>(Throwable::printStackTrace))

        mAct.achievementViewModel.syncProgress(mAct)
    }
}
