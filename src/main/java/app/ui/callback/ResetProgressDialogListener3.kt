/*
 * On confirmation, a user who is not logged in only has the history reloaded. A logged-in user
 * first has the current course's progress reset on the server, and the history is reloaded only if
 * the server answers true.
 */
package app.ui.callback

import app.util.LanguageUtil
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.http.service.ResetProgressService
import com.ralnedex.lingoskill.ui.base.MeFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Resets the course progress on the server for a logged-in user. */
class ResetProgressDialogListener3(private val fragment: MeFragment) :
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        if (fragment.requireEnv().isUnloginUser) {
            MeFragment.loadHistory(fragment)
        } else {
            // Runs on io, reports on the main thread and is bound to the fragment's lifecycle; a
            // false answer changes nothing, and errors are only printed.
            ResetProgressService()
                .resetLearnProgress(fragment.requireEnv().uid, LanguageUtil.getCourseCode())
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reset ->
                    if (reset) MeFragment.loadHistory(fragment)
                }, FunctionConsumer22(Throwable::printStackTrace))
        }
    }
}
