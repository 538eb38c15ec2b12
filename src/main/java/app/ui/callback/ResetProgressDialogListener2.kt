/*
 * Resets learning progress for the current course only. It sends the uid and course code to the
 * server off the main thread. Back on the main thread, it deletes that course's review records
 * through the ReviewSpManager singleton and shows a success toast. A false result skips both
 * steps, and errors are printed by ResetErrorPrinter. The subscription is bound to the fragment's
 * lifecycle.
 */
package app.ui.callback

import android.widget.Toast
import app.achievement.ReviewSpManager
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.util.LanguageUtil
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.http.service.ResetProgressService
import com.ralnedex.lingoskill.ui.base.ResetProgressFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class ResetProgressDialogListener2(val fragment: ResetProgressFragment) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // getCourseCode is read twice, once for the request and once for the local delete. Both
        // refer to the same course only if the course does not change while the request is
        // running.
        ResetProgressService().resetLearnProgress(fragment.requireEnv().uid
                , LanguageUtil.getCourseCode())
                .compose(fragment.bindToLifecycle<Any>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer { result: Any? ->
                    if (result == false) {
                        // Only false returns early; null is handled as success.
                        return@Consumer
                    }
                    // Same double-checked lazy creation as in the other reset listener: the check
                    // under the lock stops two threads from each creating a manager.
                    if (ReviewSpManager.instance == null) {
                        synchronized(ReviewSpManager::class.java) {
                            if (ReviewSpManager.instance == null) {
                                ReviewSpManager.instance = ReviewSpManager()
                            }
                        }
                    }
                    val manager = ReviewSpManager.instance!!
                    manager.deleteByLanguage(
                            LanguageUtil.getCourseCode())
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
                }, ResetErrorPrinter)
    }

}
