/*
 * Handles the server reply after an address is added. A status of 0 posts event code 25 on the
 * default EventBus and closes UserAddressAddActivity. Any other status shows a fixed error toast
 * and leaves the screen open for another attempt.
 */
package app.ui.callback

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.util2.CommonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.UserAddressAddActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class UserAddressAddConsumer<T>(private val activity: UserAddressAddActivity) : Consumer<T?> {
    override fun accept(t: T?) {
        // This cast is non-null, so a null value throws here instead of being skipped.
        val lingoResponse = t as LingoResponse
        if (lingoResponse.body != null) {
            val jsonElement: JsonElement = JsonParser.parseString(lingoResponse.body)
            // asJsonObject throws IllegalStateException when the body is valid JSON but not an
            // object, for example an array.
            val jsonObject: JsonObject = jsonElement.asJsonObject

            val status = jsonObject.get("status")
            // A missing status key makes get return null, so asInt then throws; a status of 3 or
            // -1 both take the error branch.
            if (status.asInt == 0) {
                CommonUtils.postEvent(25, EventBus.getDefault())
                activity.finish()
            } else {
                val msg = "未知错误!"
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(msg)
                    val toast = UiUtils.toast!!
                    toast.show()
                    VdsAgent.showToast(toast)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
