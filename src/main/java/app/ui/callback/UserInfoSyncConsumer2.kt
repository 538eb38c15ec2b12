/*
 * Copies account fields from a user-info response into the parent activity's environment and
 * persists each one with updateEntry. It then posts events and refreshes the binding views. Email,
 * phone, wechat_image and wechat_nickname are copied only when they are non-empty and not the text
 * "null"; accountbinding_status is always copied. getString throws if a key is absent, so the body
 * must contain every key.
 */
package app.ui.callback

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.UserInfoActivity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.util2.CommonUtils

class UserInfoSyncConsumer2(private val parent: UserInfoActivity?) : Consumer<Any> {

      @Throws(Exception::class)
      override fun accept(lingoResponse: Any?) {
            // A null response or a null body ends the call with nothing changed.
            if (lingoResponse == null) return
            val body = (lingoResponse as LingoResponse).body ?: return
            val jsonObject = JSONObject(body)
            var value = jsonObject.getString("email")

            // Android's getString turns a JSON null into the string "null", hence the extra
            // comparison.
            if (!value.isNullOrEmpty() && value != "null") {
                  parent!!.env.email = value
                  parent.env.updateEntry("email")
            }
            value = jsonObject.getString("phone")
            if (!value.isNullOrEmpty() && value != "null") {
                  parent!!.env.phone = value
                  parent.env.updateEntry("phone")
            }
            value = jsonObject.getString("wechat_image")
            if (!value.isNullOrEmpty() && value != "null") {
                  parent!!.env.wechatImage = value
                  parent.env.updateEntry("wechatImage")
                  // The image also becomes the profile picture name, but only if no picture name
                  // is set yet.
                  if (parent.env.userPicName.isNullOrEmpty()) {
                        parent.env.userPicName = value
                        parent.env.updateEntry("userPicName")
                  }
            }
            value = jsonObject.getString("wechat_nickname")
            if (!value.isNullOrEmpty() && value != "null") {
                  parent!!.env.wechatNickName = value
                  parent.env.updateEntry("wechatNickName")
                  // The nickname is replaced only while it still equals the phone, which may be
                  // the value stored just above.
                  if (parent.env.nickName == parent.env.phone) {
                        parent.env.nickName = value
                        parent.env.updateEntry("nickName")
                  }
            }
            val accountBindingStatus = jsonObject.getString("accountbinding_status")
            parent!!.env.accountBindingStatus = accountBindingStatus
            parent.env.updateEntry("accountBindingStatus")
            // postLessonEvent(6, ...) runs first as the argument, and postEvent(7, ...) is then
            // called with its result.
            CommonUtils.postEvent(7, CommonUtils.postLessonEvent(6, EventBus.getDefault()))
            parent.refreshBindingViews()
      }
}
