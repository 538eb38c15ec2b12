/*
 * Reads the server's reply to an account merge. On success it shows a fixed toast, passes 22 and
 * the default EventBus to CommonUtils.postEvent, and closes the merge screen. Otherwise it shows
 * the server's error text.
 */
package app.ui.callback

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.util2.CommonUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.MergeAccountActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MergeAccountHandler<T>(val activity: MergeAccountActivity) : Consumer<T> {
    override fun accept(t: T) {
        val resp = t as LingoResponse?
        if (resp != null && resp.body != null) {
            val jsonObj = JSONObject(resp.body)
            jsonObj.toString()
            // get returns the raw JSON value, so only a boolean true matches: {"isMerged":"true"}
            // falls to the else branch, and a missing key throws JSONException.
            if (jsonObj.get("isMerged") == true) {
                try {
                    // A single Toast is kept in UiUtils and updated with setText, so a new message
                    // replaces the text of the one on screen rather than stacking.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.context, "绑定成功！", Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText("绑定成功！")
                    val toast = UiUtils.toast!!
                    toast.show()
                    VdsAgent.showToast(toast)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Exceptions from the toast are caught above, so this event and finish still run.
                CommonUtils.postEvent(22, EventBus.getDefault())
                activity.finish()
            } else {
                val error = jsonObj.getString("error")
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.context, error, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(error)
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
