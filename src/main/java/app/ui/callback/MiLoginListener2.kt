/*
 * Receives the result of the Mi SDK login that UnionIdConsumer starts, and does nothing for any
 * state other than -3007. For that state it sends appUserId with the Mi uid and session to
 * LoginService.validateMiLogin on the io scheduler. The reply is handled on the main thread: if
 * its status is 0, it stores the Mi uid and dismisses the login sheet held by loginCallback.
 */
package app.ui.callback

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.LoginService
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import org.json.JSONException
import org.json.JSONObject

class MiLoginListener2(
    private val appUserId: String,
    private val loginCallback: UnionIdConsumer
) : OnLoginProcessListener {

    override fun finishLoginProcess(state: Int, arg1: MiAccountInfo?) {
        if (state == -3007) {
            // 获取登录用户信息的几种方式
            val uid = arg1?.uid // 用户ID
            val sessionId = arg1?.sessionId // 用户session
            val nikename = arg1?.nickName // 用户昵称
            val headImg = arg1?.headImg // 用户头像url
            val unionId = arg1?.unionId // 用户unionid

            val params = JSONObject()
            try {
                params.put("llssuid", appUserId)
                // A missing uid or session is sent as an empty string instead of being left out.
                params.put("mi_uid", uid ?: "")
                params.put("session", sessionId ?: "")
                params.put("from", "Android")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            LoginService().validateMiLogin(params.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<Any?> {
                    @Throws(Exception::class)
                    override fun accept(o: Any?) {
                        val lingoResponse = o as LingoResponse?
                        val status = JSONObject(lingoResponse!!.body).getInt("status")
                        // With any other status nothing changes and the login sheet stays open.
                        if (status == 0) {
                            LingoSkillApplication.env.miUid = arg1?.uid
                            LingoSkillApplication.env.updateEntry("miUid")
                            loginCallback.loginFragment.dismiss()
                        }
                    }
                }, io.reactivex.functions.Consumer<Throwable> { e -> e.printStackTrace() })
        }
    }
}
