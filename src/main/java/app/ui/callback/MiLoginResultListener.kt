/*
 * Finishes a Mi account binding after the Mi login SDK reports back. On code -3007 it sends the
 * given llssuid, the account's uid and session, and the platform name to
 * LoginService.validateMiLogin. The network call runs on an io thread and the reply is handled on
 * the main thread. A reply with status 0 stores the uid as the environment's miUid and closes the
 * parent's LoginActivity.
 */
package app.ui.callback

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.LoginService
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

internal class MiLoginResultListener(val unionId: String, val parent: UnionIdLoginConsumer) : OnLoginProcessListener {

      override fun finishLoginProcess(code: Int, miAccountInfo: MiAccountInfo?) {
            val jSONObject: JSONObject
            // Only code -3007 is handled; any other code ends the callback without a request.
            when (code) {
                  -3007 -> {
                        val uid = miAccountInfo?.uid
                        val session = miAccountInfo?.sessionId
                        val nickName = miAccountInfo?.nickName
                        val headImg = miAccountInfo?.headImg
                        val unionId = miAccountInfo?.unionId
                        jSONObject = JSONObject()
                        try {
                              // llssuid carries the unionId given to the constructor, not the
                              // local unionId read from miAccountInfo.
                              jSONObject.put("llssuid", this.unionId)
                              // A missing uid or session is sent as an empty string rather than
                              // omitted, so the body carries all four keys.
                              jSONObject.put("mi_uid", uid ?: "")
                              jSONObject.put("session", session ?: "")
                              jSONObject.put("from", "Android")
                        } catch (e: JSONException) {
                              e.printStackTrace()
                        }

                        // The request is built on the calling thread, subscribed on the io
                        // scheduler, and delivers its result on the Android main thread, which is
                        // where the activity is touched below.
                        LoginService()
                                    .validateMiLogin(jSONObject.toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe( object : Consumer<Any> {

                                          @Throws(Exception::class)
                                          override fun accept(lingoResponse: Any) {
                                                val jsonObject = JSONObject((lingoResponse as LingoResponse).body)
                                                val errorCode = jsonObject.getInt("status")
                                                // Any nonzero status leaves the activity open and
                                                // stores nothing; network errors are only printed.
                                                if (errorCode == 0) {
                                                      parent.activity.env.miUid = miAccountInfo?.uid
                                                      parent.activity.env.updateEntry("miUid")
                                                      parent.activity.finish()
                                                }
                                          }
                                    }, Consumer<Throwable> { throwable -> throwable.printStackTrace() })
                  }
            }
      }
}
