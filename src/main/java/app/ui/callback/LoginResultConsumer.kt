/*
 * Handles the server reply to a Mi account login. When status is "0" and llssuid is usable, it
 * stores the account fields in the activity's env, writes each one, requests user info and shows a
 * success toast. It then logs a registration event, posts events and closes the activity. Any
 * other reply shows the server's error text and also closes the activity. Both paths reuse the
 * shared UiUtils toast.
 */
package app.ui.callback

import app.util2.CommonUtils
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.support.AccountSync
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.LoginActivity
import com.umeng.analytics.MobclickAgent
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class LoginResultConsumer(val activity: LoginActivity, val info: MiAccountInfo) :
        io.reactivex.functions.Consumer<Any> {

    @Throws(JSONException::class)
    override fun accept(t: Any) {
        // The emitted value must be a LingoResponse whose body is a JSON object; otherwise the
        // cast or the parse throws out of accept.
        val lingoResponse = t as LingoResponse
        val jsonUser = JSONObject(lingoResponse.body)
        // llssuid is compared as text, so both an empty string and a JSON null (which prints as
        // "null") count as failure. If a key is missing, the get throws JSONException.
        if (jsonUser["status"].toString() == "0" && jsonUser["llssuid"].toString().isNotEmpty() && jsonUser["llssuid"].toString() != "null") {
            activity.env.uid = info.uid
            activity.env.accountType = "exampleApp_mi"
            activity.env.nickName = jsonUser["nickname"].toString()
            activity.env.userPicName = jsonUser["image"].toString()
            activity.env.loginAccount = "mi"
            activity.env.miUid = info.uid
            activity.env.updateEntry("uid")
            activity.env.updateEntry("accountType")
            activity.env.updateEntry("nickName")
            activity.env.updateEntry("userPicName")
            activity.env.updateEntry("loginAccount")
            activity.env.updateEntry("miUid")
            AccountSync().requestUserInfo(EmptyRequestCallback())
            try {
                // The toast is created once and then reused, so a later message replaces the text
                // of the same toast instead of creating a new one.
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "登录成功", Toast.LENGTH_SHORT)
                }
                val toast = UiUtils.toast!!
                toast.setText("登录成功")
                val shownToast = UiUtils.toast!!
                shownToast.show()
                VdsAgent.showToast(shownToast)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val MapLess = HashMap<String, String>()
            // The uid is read from the application-wide env, not from the activity's env set
            // above, and goes into the analytics map under userid.
            MapLess["userid"] = LingoSkillApplication.env.uid
            MobclickAgent.onEvent(activity, "__register", MapLess)//手动统计注册用户
            // Arguments are evaluated first, so lesson event 10 is posted on the default EventBus
            // before event 7.
            CommonUtils.postEvent(7, CommonUtils.postLessonEvent(10, EventBus.getDefault()))
            activity.finish()
        } else {
            // On failure the reply must contain the error key; otherwise the get throws before any
            // toast is shown.
            val error = jsonUser["error"].toString()
            try {
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), error, Toast.LENGTH_SHORT)
                }
                val toast = UiUtils.toast!!
                toast.setText(error)
                val shownToast = UiUtils.toast!!
                shownToast.show()
                VdsAgent.showToast(shownToast)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity.finish()
        }
    }

}
