/*
 * Consumer for a Boolean result in MeFragment. It posts three events through the default EventBus
 * and then shows a success message on the shared UiUtils toast. The Boolean value itself is never
 * read.
 */
package app.ui.callback

import app.util2.CommonUtils
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.ui.base.MeFragment
import org.greenrobot.eventbus.EventBus

class SuccessToastConsumer(val fragment: MeFragment) : io.reactivex.functions.Consumer<Boolean> {
    override fun accept(t: Boolean) {
        // The nested calls run from the inside out: lesson event 1, then lesson event 2, then
        // event 3.
        CommonUtils.postEvent(3, CommonUtils.postLessonEvent(2, CommonUtils.postLessonEvent(1, EventBus.getDefault())))
        val string = fragment.getString(R.string.success)
        try {
            // Reuse one shared toast instance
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
    }

}
