/*
 * Handles the server's reply to an account-bind request by parsing the body into BindStatus. When
 * isbinded is true, it shows a success toast and posts the integer 22 on the default EventBus.
 * Otherwise it shows a failure toast and posts the BindStatus object itself. Both branches finish
 * the activity. A null response or null body returns before any toast, event or finish.
 */
package app.ui.callback

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import com.google.gson.Gson
import com.ralnedex.lingoskill.http.`object`.BindStatus
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.MergeAccountActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class MergeAccountResponseHandler(val activity: MergeAccountActivity) : Consumer<LingoResponse> {
    override fun accept(lingoResponse: LingoResponse?) {
        val strBody = lingoResponse?.body ?: return
        val gson = Gson()
        val bindStatus = gson.fromJson(strBody, BindStatus::class.java)
        // A null isbinded takes the failure branch, because only an explicit true counts as bound.
        if (bindStatus.isbinded == true) {
            try {
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "绑定成功！", Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText("绑定成功！")
                UiUtils.toast!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            EventBus.getDefault().post(22)
            activity.finish()
        } else {
            try {
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "绑定失败！", Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText("绑定失败！")
                UiUtils.toast!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            EventBus.getDefault().post(bindStatus)
            activity.finish()
        }
    }
}
