/*
 * Handles the server reply to a Mi account login. If the body reports status "0" with a usable
 * llssuid, it records the Mi account in LingoSkillApplication.env and requests user info. It then
 * shows a success toast, logs a register event, posts events and closes the login sheet. Otherwise
 * it shows the reply's error text and closes the sheet.
 */
package app.ui.callback

import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.LoginBottomSheetFragment
import com.umeng.analytics.MobclickAgent
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.support.AccountSync
import app.util2.CommonUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap

class LoginResultConsumer2(private val loginFragment: LoginBottomSheetFragment,
                           private val miAccountInfo: MiAccountInfo?) : io.reactivex.functions.Consumer<Any> {

    override fun accept(o: Any) {
        // A null response, or a body that isn't a JSON object, throws before any state changes.
        val lingoResponse = o as LingoResponse?
        val body = lingoResponse!!.body
        val jsonObject = JSONObject(body)
        val jsonStatus = jsonObject["status"]
        // status must equal the string "0". llssuid must be non-empty and must not be the text
        // "null", which is what toString returns for a JSON null.
        if (jsonStatus == "0" && jsonObject["llssuid"].toString().isNotEmpty()
            && jsonObject["llssuid"].toString() != "null") {
            // miAccountInfo must be non-null on this path. Its uid is stored both as uid and as
            // miUid.
            LingoSkillApplication.env.uid = miAccountInfo!!.uid
            LingoSkillApplication.env.accountType = "quavoVia_mi"
            LingoSkillApplication.env.nickName = jsonObject["nickname"].toString()
            LingoSkillApplication.env.userPicName = jsonObject["image"].toString()
            LingoSkillApplication.env.loginAccount = "mi"
            LingoSkillApplication.env.miUid = miAccountInfo.uid
            // Each field written above is passed to updateEntry by name, once all of them have
            // been set.
            LingoSkillApplication.env.updateEntry("uid")
            LingoSkillApplication.env.updateEntry("accountType")
            LingoSkillApplication.env.updateEntry("nickName")
            LingoSkillApplication.env.updateEntry("userPicName")
            LingoSkillApplication.env.updateEntry("loginAccount")
            LingoSkillApplication.env.updateEntry("miUid")
            val emptyCallback = EmptyCallback()
            val accountSync = AccountSync()
            // The result of the user info request is ignored through EmptyCallback.
            accountSync.requestUserInfo(emptyCallback)

            val successStr = "登录成功"
            try {
                // One shared toast is created once and reused
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), successStr, Toast.LENGTH_SHORT)
                }
                // setText replaces whatever text the shared toast kept from an earlier call.
                UiUtils.toast!!.setText(successStr)
                val toast = UiUtils.toast!!
                toast.show()
                VdsAgent.showToast(toast)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val map: MutableMap<String, String> =
                HashMap()
            map["userid"] = LingoSkillApplication.env.uid
            MobclickAgent.onEvent(
                loginFragment.requireActivity(),
                "__register",
                map
            )
            // postLessonEvent runs first, with 10 and the default EventBus, and its result is
            // passed to postEvent together with 7.
            CommonUtils.postEvent(
                7,
                CommonUtils.postLessonEvent(
                    10,
                    EventBus.getDefault()
                )
            )
            loginFragment.dismiss()
        } else {
            // get throws JSONException when the body has no error key. In that case no toast
            // appears and dismiss below is never reached.
            val errorStr = jsonObject["error"].toString()
            try {
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), errorStr, Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText(errorStr)
                val toast = UiUtils.toast!!
                toast.show()
                VdsAgent.showToast(toast)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            loginFragment.dismiss()
        }
    }

}
