/*
 * Processes the server reply to a phone login from LoginActivity. The body is parsed as JSON, and
 * only a status of 0 acts: account fields are written to the global env and persisted with
 * updateEntry. After that, user info is requested through AccountSync, a success toast is shown,
 * an analytics event is sent and two event codes are posted. A non-zero status, a null response or
 * a null body does nothing visible.
 */
package app.ui.callback

import android.widget.EditText
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.util2.CommonUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.LoginActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.support.AccountSync

class LoginSuccessConsumer<T>(private val activity: LoginActivity) : Consumer<T?> {
    override fun accept(t: T?) {
        val lingoResponse = t as LingoResponse?
        if (lingoResponse != null) {
            if (lingoResponse.body != null) {
                val jsonObject = JSONObject(lingoResponse.body)
                val type = LoginActivity.DEFAULT_CODE
                val tag = activity.className
                jsonObject.toString()
                // getInt throws JSONException when status is missing or not numeric, and that
                // exception leaves accept into the Rx chain before any field is written.
                if (jsonObject.getInt("status") == 0) {
                    LingoSkillApplication.env.uid = jsonObject.getString("openid")
                    LingoSkillApplication.env.accountType = "quavoVia_ph"
                    LingoSkillApplication.env.nickName = jsonObject.getString("nickname")
                    LingoSkillApplication.env.loginAccount = "ph"
                    // The phone number is read, trimmed, from the login screen's input field
                    // rather than from the reply, so the activity's views must still exist when
                    // the response arrives.
                    LingoSkillApplication.env.phone = activity.findViewById<EditText>(R.id.edt_phone_number).text.toString().trim()
                    // All five fields are assigned before any is persisted, so every updateEntry
                    // call sees the full set of new values.
                    LingoSkillApplication.env.updateEntry("uid")
                    LingoSkillApplication.env.updateEntry("accountType")
                    LingoSkillApplication.env.updateEntry("nickName")
                    LingoSkillApplication.env.updateEntry("loginAccount")
                    LingoSkillApplication.env.updateEntry("phone")
                    // The flag argument is left at its default.
                    AccountSync().requestUserInfo(EmptyLoginCallback())
                    "登录成功".also { msg ->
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
                    // The analytics event carries the uid that was just stored from the openid
                    // field.
                    MobclickAgent.onEvent(activity, "__register", hashMapOf("userid" to LingoSkillApplication.env.uid))
                    // The inner postLessonEvent call with 10 runs first, and its result becomes
                    // the second argument of postEvent with 7.
                    CommonUtils.postEvent(7, CommonUtils.postLessonEvent(10, EventBus.getDefault()))
                }
            }
        }
    }
}
