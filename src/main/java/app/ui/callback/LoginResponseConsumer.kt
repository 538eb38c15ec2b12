/*
 * Handles the server's reply to a phone login from the bottom sheet. A reply whose JSON status is
 * 0 is stored as the signed-in account and each field is persisted by name. It then starts a
 * user-info refresh whose result is ignored, shows a toast, and records an analytics event.
 * Finally it posts two EventBus events. Any non-null reply body closes the sheet, whatever its
 * status.
 */
package app.ui.callback

import android.widget.EditText
import android.widget.Toast
import com.ralnedex.lingoskill.LingoSkillApplication.Companion.get
import com.ralnedex.lingoskill.R as LingoSkillR
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.LoginBottomSheetFragment
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import app.base.rx.UiUtils
import app.base.BaseApplication
import app.ui.learn.value.EndIndex as MessageEvent
import app.support.AccountSync

/**
 * Generic only to fit the Rx Consumer shape; the value must be a LingoResponse or null, or the
 * cast throws.
 */
class LoginResponseConsumer<T>(private val fragment: LoginBottomSheetFragment) : Consumer<T> {
    @Throws(JSONException::class)
    override fun accept(postBack: T) {
        // A null reply or null body does nothing, and the sheet stays open.
        val loginResponse = postBack as LingoResponse?
        if (loginResponse != null && loginResponse.body != null) {
            val json = JSONObject(loginResponse.body)
            json.toString()
            // A missing status or openid/nickname key throws JSONException to the subscriber.
            if (json.getInt("status") == 0) {
                get().uid = json.getString("openid")
                get().accountType = "quavoVia_ph"
                get().nickName = json.getString("nickname")
                get().loginAccount = "ph"
                get().phone = fragment.requireView().findViewById<EditText>(LingoSkillR.id.edt_phone_number).text.toString().trim()
                get().updateEntry("uid")
                get().updateEntry("accountType")
                get().updateEntry("nickName")
                get().updateEntry("loginAccount")
                get().updateEntry("phone")
                AccountSync().requestUserInfo(object : AccountSync.ResultListener {
                    override fun onSuccess() {
                    }

                    override fun onError() {
                    }
                })

                // The shared toast is created once and reused, so repeated messages replace each
                // other instead of stacking.
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.AppContext, "登录成功", Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText("登录成功")
                    UiUtils.toast!!.show()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                val map = HashMap<String, String>()
                map["userid"] = get().uid
                MobclickAgent.onEvent(fragment.requireContext(), "__register", map)
                // Event 10 is posted before event 7; subscribers see them in that order.
                EventBus.getDefault().post(MessageEvent(10))
                EventBus.getDefault().post(MessageEvent(7))
            }
            // Runs for any non-null body, so a failed login closes the sheet without a message.
            fragment.dismiss()
        }
    }
}
