/*
 * Success handler for a settings action: posts three EndIndex events, then shows the success text
 * in the shared UiUtils.toast, created once from the application context and reused so repeated
 * successes do not queue toasts.
 */
package app.ui.callback

import android.widget.Toast
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.BaseSettingFragment
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.ui.learn.value.EndIndex
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class ToastConsumer<T>(private val fragment: BaseSettingFragment) : Consumer<T> {
    override fun accept(t: T) {
        EventBus.getDefault().post(EndIndex(1))
        EventBus.getDefault().post(EndIndex(2))
        EventBus.getDefault().post(EndIndex(3))
        // getString throws if the fragment is detached; this runs outside the try.
        val s = fragment.getString(R.string.success)
        try {
            if (UiUtils.toast == null) {
                UiUtils.toast = Toast.makeText(BaseApplication.getContext(), s, Toast.LENGTH_SHORT)
            }
            UiUtils.toast!!.setText(s)
            UiUtils.toast!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
