/*
 * Confirms a progress reset chosen in the settings dialog. Users without a login run
 * BaseSettingFragment.runAsync on the fragment at once. Logged-in users first ask
 * ResetProgressService to reset the uid's progress for the current course code. The same local
 * step then runs on the main thread only if the server answers true. A false answer does nothing,
 * and errors only print their stack trace.
 */
package app.ui.callback

import app.util.LanguageUtil.getCourseCode
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.ResetProgressService
import com.ralnedex.lingoskill.ui.base.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ResetProgressDialogListener(private val fragment: BaseSettingFragment) :
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // Users without an account only reset the local progress
        if (LingoSkillApplication.get().isUnloginUser) {
            BaseSettingFragment.runAsync(fragment)
            return
        }

        ResetProgressService().resetLearnProgress(LingoSkillApplication.get().uid, getCourseCode())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { reset ->
                if (reset) BaseSettingFragment.runAsync(fragment)
            }, Consumer(ResetProgressErrorFunction.INSTANCE))
    }
}
