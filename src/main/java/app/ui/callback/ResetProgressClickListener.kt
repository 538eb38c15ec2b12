/*
 * When its dialog button is pressed, asks the server to reset all learning progress for the
 * current uid. The request runs on the io scheduler and the result is handled on the main thread.
 * A result of false is ignored; any other result shows a success toast and clears local data
 * through the lazily created LocalDataManager singleton. The subscription is bound to the
 * fragment's lifecycle, and errors go to SubscribeErrorPrinter.
 */
package app.ui.callback

import android.widget.Toast
import app.achievement.LocalDataManager
import app.base.BaseApplication
import app.base.rx.UiUtils
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.http.service.ResetProgressService
import com.ralnedex.lingoskill.ui.base.ResetProgressFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class ResetProgressClickListener(val fragment: ResetProgressFragment) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // The scope passed here is "all", whereas ResetProgressDialogListener2 passes the current
        // course code.
        ResetProgressService().resetLearnProgress(fragment.requireEnv().uid
                , "all")
                .compose(fragment.bindToLifecycle<Any>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer { result: Any? ->
                    if (result == false) {
                        // Only a literal false returns here; null or any other value is handled as
                        // success.
                        return@Consumer
                    }
                    val string = fragment.getString(R.string.success)
                    try {
                        if (UiUtils.toast == null) {
                            UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
                        }
                        val toast = UiUtils.toast!!
                        toast.setText(string)
                        val shownToast = UiUtils.toast!!
                        shownToast.show()
                        VdsAgent.showToast(shownToast)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Double-checked creation: the second check runs under the class lock, so two
                    // threads cannot each create a LocalDataManager.
                    if (LocalDataManager.instance == null) {
                        synchronized(LocalDataManager::class.java) {
                            if (LocalDataManager.instance == null) {
                                LocalDataManager.instance = LocalDataManager()
                            }
                        }
                    }
                    val manager = LocalDataManager.instance!!
                    manager.clearLocalData()
                }, SubscribeErrorPrinter)
    }

}
