/*
 * Rx consumer for errors. It prints the value as a throwable and, only while the dialog is
 * showing, dismisses it and shows an error toast. If the dialog is already gone, nothing is shown.
 */
package app.sentence.util

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.afollestad.materialdialogs.MaterialDialog

class ErrorConsumer<T>(private val dialog: MaterialDialog) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
        if (dialog.isShowing) {
            dialog.dismiss()
            val string = LingoSkillApplication.appContext!!.resources.getString(R.string.error)
            try {
                // One toast is kept in `UiUtils` and reused. Repeated messages replace its text
                // instead of stacking new toasts. Failures while showing it are only printed.
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText(string)
                UiUtils.toast!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
