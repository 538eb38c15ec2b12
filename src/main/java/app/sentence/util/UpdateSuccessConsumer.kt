/*
 * Rx consumer for a successful update. It ignores the emitted value. Only while the dialog is
 * showing does it dismiss the dialog, show a success toast and, if asked, post three lesson events
 * on the default EventBus.
 */
package app.sentence.util

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import org.greenrobot.eventbus.EventBus
import app.ui.learn.value.EndIndex as LessonEvent
import com.afollestad.materialdialogs.MaterialDialog

class UpdateSuccessConsumer<T>(private val dialog: MaterialDialog, private val shouldPostEvent: Boolean) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        if (dialog.isShowing) {
            dialog.dismiss()
            val string = LingoSkillApplication.appContext!!.resources.getString(R.string.update_successfully)
            try {
                // This is the same shared toast the error path uses, so a later message replaces
                // this one.
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText(string)
                UiUtils.toast!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Events are posted only when the dialog was still showing. They go out in the fixed
            // order 1, 2, 4.
            if (shouldPostEvent) {
                EventBus.getDefault().apply {
                    post(LessonEvent(1))
                    post(LessonEvent(2))
                    post(LessonEvent(4))
                }
            }
        }
    }
}
