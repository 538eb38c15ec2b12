/*
 * Clears Glide's in-memory image cache whenever a value arrives, ignoring the value, and then
 * shows the app's success string through the shared UiUtils toast. Glide's clearMemory must run on
 * the main thread, so this consumer has to receive its values there.
 */
package app.ui.callback

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.ui.base.PicTestIndexActivity
import io.reactivex.functions.Consumer

class ClearMemoryConsumer<T>(private val activity: PicTestIndexActivity) : Consumer<T?> {
    override fun accept(t: T?) {
        Glide.get(activity).clearMemory()
        activity.getString(R.string.success).also { msg ->
            try {
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText(msg)
                val toast = UiUtils.toast!!
                toast.show()
                VdsAgent.showToast(toast)
            } catch (e: Exception) {
                // A toast failure is only printed; the memory cache has already been cleared by
                // then.
                e.printStackTrace()
            }
        }
    }
}
