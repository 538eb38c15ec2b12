/*
 * Copies profile fields from a server reply into the activity's env, persists them with
 * updateEntry and then closes BindPhoneActivity. Each of email, phone, wechat_image and
 * wechat_nickname is stored only when it is non-empty and not the text "null", so blank server
 * values keep the old ones. After those, accountbinding_status is always copied, two event codes
 * are posted and the activity finishes.
 */
package app.ui.callback

import app.util2.CommonUtils
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.BindPhoneActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserInfoSyncConsumer<T>(private val activity: BindPhoneActivity) : Consumer<T?> {
    override fun accept(t: T?) {
        val lingoResponse = t as LingoResponse?
        if (lingoResponse != null) {
            if (lingoResponse.body != null) {
                val jsonObject = JSONObject(lingoResponse.body)
                // getString throws JSONException when a key is missing, which skips every later
                // field and the finish; a JSON null comes back as the string "null", which the
                // check below filters out.
                jsonObject.getString("email").let { email ->
                    if (email?.isNotEmpty() == true && email != "null") {
                        activity.getEnv().email = email
                        activity.getEnv().updateEntry("email")
                    }
                }
                jsonObject.getString("phone").let { phone ->
                    if (phone?.isNotEmpty() == true && phone != "null") {
                        activity.getEnv().phone = phone
                        activity.getEnv().updateEntry("phone")
                    }
                }
                jsonObject.getString("wechat_image").let { wechatImage ->
                    if (wechatImage?.isNotEmpty() == true && wechatImage != "null") {
                        activity.getEnv().wechatImage = wechatImage
                        activity.getEnv().updateEntry("wechatImage")
                        // The WeChat image becomes the user picture only when no picture is set
                        // yet, so an existing picture is kept.
                        if (activity.getEnv().userPicName.isNullOrEmpty()) {
                            activity.getEnv().userPicName = wechatImage
                            activity.getEnv().updateEntry("userPicName")
                        }
                    }
                }
                jsonObject.getString("wechat_nickname").let { wechatNickName ->
                    if (wechatNickName?.isNotEmpty() == true && wechatNickName != "null") {
                        activity.getEnv().wechatNickName = wechatNickName
                        activity.getEnv().updateEntry("wechatNickName")
                        // The WeChat nickname replaces nickName only while nickName equals phone,
                        // compared after phone may have been updated above; for example, nickName
                        // "123" and phone "123" gets replaced.
                        if (activity.getEnv().nickName == activity.getEnv().phone) {
                            activity.getEnv().nickName = wechatNickName
                            activity.getEnv().updateEntry("nickName")
                        }
                    }
                }
                val tag = activity.className
                val type = BindPhoneActivity.DEFAULT_TYPE
                jsonObject.toString()
                // Unlike the fields above, this value is stored even when it is empty or "null".
                activity.getEnv().accountBindingStatus = jsonObject.getString("accountbinding_status")
                activity.getEnv().updateEntry("accountBindingStatus")
                // postLessonEvent with 6 runs first, and its result becomes the second argument of
                // postEvent with 7.
                CommonUtils.postEvent(7, CommonUtils.postLessonEvent(6, EventBus.getDefault()))
                activity.finish()
            }
        }
    }
}
