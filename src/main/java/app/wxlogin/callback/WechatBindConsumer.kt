/*
 * Handles the server's reply to a WeChat bind request. It parses the reply body into BindStatus,
 * then shows a success or failure toast. It notifies listeners on the default EventBus and
 * finishes the WXEntryActivity it was given. It is subscribed on the main thread by
 * WXEntryActivity for both the "mi" bind and the phone bind.
 */
package app.wxlogin.callback

import app.util2.CommonUtils
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import cn.quavovia.wxapi.WXEntryActivity
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.http.`object`.BindStatus
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class WechatBindConsumer(val activity: WXEntryActivity) : Consumer<Any?> {

    override fun accept(response: Any?) {
        // A null response, or a LingoResponse with a null body, returns without a toast, event or
        // finish, so the activity stays open.
        val lingoResponse: LingoResponse? = response as LingoResponse?
        lingoResponse?.let {
            val body = it.body ?: return
            val status = Gson().fromJson(body, BindStatus::class.java)
            // isbinded is compared with true, so both false and null are treated as a failed bind.
            if (status.isbinded == true) {
                try {
                    // Reuses the shared UiUtils.toast, creating it only once, so new text replaces
                    // a toast already on screen. Toast errors are only printed, so the event and
                    // finish below still run.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "绑定成功！", Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText("绑定成功！")
                    val toast = UiUtils.toast!!
                    toast.show()
                    VdsAgent.showToast(toast)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                CommonUtils.postEvent(22, EventBus.getDefault())
                activity.finish()
            } else {
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "绑定失败！", Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText("绑定失败！")
                    val toast = UiUtils.toast!!
                    toast.show()
                    VdsAgent.showToast(toast)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // On failure the parsed BindStatus object itself is posted, not a numeric event
                // code as on success.
                EventBus.getDefault().post(status)
                activity.finish()
            }
        }
    }
}
