/*
 * Handles the server reply to an account-unbinding request from MergeAccountActivity. When the
 * JSON field unbinding_status is the boolean true, it sends a WeChat authorization request through
 * the app's WeChat API and closes the activity. Otherwise it shows the reply's error field as a
 * toast and leaves the screen open. A null response or null body is ignored.
 */
package app.ui.callback

import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.MergeAccountActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import io.reactivex.functions.Consumer
import org.json.JSONObject

class MergeAccountConsumer<T>(private val activity: MergeAccountActivity) : Consumer<T?> {
    override fun accept(t: T?) {
        val lingoResponse = t as LingoResponse?
        if (lingoResponse != null) {
            if (lingoResponse.body != null) {
                val jsonObject = JSONObject(lingoResponse.body)
                MergeAccountActivity.DEFAULT_CODE
                val tag = activity.className
                jsonObject.toString()
                // get returns the raw JSON value, so only a JSON boolean true matches; the string
                // "true" or the number 1 goes to the error branch, and a missing key makes get
                // throw JSONException.
                if (jsonObject.get("unbinding_status") == true) {
                    // The scope asks for user-info authorization, and the state string travels
                    // with the request so the returned authorization can be matched to this flow.
                    val builder = SendAuth.Req().apply {
                        scope = "snsapi_userinfo"
                        state = "quavovia_wx_login"
                    }
                    // wxApi() may return null, and then no request is sent but the activity still
                    // finishes.
                    LingoSkillApplication.wxApi()?.sendReq(builder)
                    activity.finish()
                } else {
                    // A missing error key makes get throw before the try block is entered, so that
                    // exception is not caught here.
                    jsonObject.get("error").toString().also { msg ->
                        try {
                            // The shared toast is created once and reused for later messages.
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
    }
}
