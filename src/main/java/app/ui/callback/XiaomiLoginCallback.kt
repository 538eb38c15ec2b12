/*
 * Handles the result of a Mi SDK login for a LoginActivity. On code -3007 with account info
 * present, it posts the account's uid, session, unionid, image and nickname, plus from set to
 * Android, to LoginService.loginByXiaomiCode. The request runs on an io thread, and its result
 * reaches a LoginResultConsumer on the main thread together with the account info.
 */
package app.ui.callback

import app.util.DimenUtils
import com.ralnedex.lingoskill.http.service.LoginService
import com.ralnedex.lingoskill.ui.base.LoginActivity
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * 小米登录结果监听
 */
class XiaomiLoginCallback(private val activity: LoginActivity) : OnLoginProcessListener {

      override fun finishLoginProcess(code: Int, miAccountInfo: MiAccountInfo?) {
            // Any code other than -3007, or a null miAccountInfo, ends the callback without a
            // request.
            when (code) {
                  -3007 -> {
                        if (miAccountInfo != null) {
                              val uid = miAccountInfo.uid
                              val session = miAccountInfo.sessionId
                              val nickName = miAccountInfo.nickName
                              val headImg = miAccountInfo.headImg
                              val unionId = miAccountInfo.unionId

                              val jSONObject = JSONObject()
                              try {
                                    // Each null field is sent as an empty string, so the body
                                    // carries all six keys.
                                    jSONObject.put("mi_uid", if (uid != null) uid else "")
                                    jSONObject.put("session", if (session != null) session else "")
                                    jSONObject.put("unionid", if (unionId != null) unionId else "")
                                    jSONObject.put("image", if (headImg != null) headImg else "")
                                    jSONObject.put("nickname", if (nickName != null) nickName else "")
                                    jSONObject.put("from", "Android")
                              } catch (e: JSONException) {
                                    e.printStackTrace()
                              }

                              val loginByXiaomiCode = LoginService().loginByXiaomiCode(jSONObject.toString())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                              // The subscription is kept in activity.disposables through
                              // DimenUtils.addTo; errors are only printed.
                              DimenUtils.addTo(loginByXiaomiCode.subscribe(LoginResultConsumer(activity, miAccountInfo), Consumer<Throwable> { it.printStackTrace() }), activity.disposables)
                        }
                  }
            }
      }
}
