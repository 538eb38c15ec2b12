/*
 * Receives the result of a login attempt and, only for errorCode -3007, asks LoginService to
 * validate the returned account against lingoUid. The request is a JSON object with llssuid,
 * mi_uid, session and from, sent on the io scheduler, and the reply is handled on the main thread.
 * When the reply's status is 0, the account uid goes into the activity's env and its miUid entry
 * is updated; any other reply changes nothing.
 */
package app.ui.callback

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.LoginService
import com.ralnedex.lingoskill.ui.base.LoginUnionIdConsumer
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import org.json.JSONException
import org.json.JSONObject

class MiLoginListener3(private val lingoUid : String, private val activityHolder : LoginUnionIdConsumer) :
        OnLoginProcessListener {
    override fun finishLoginProcess(errorCode: Int, miAccountInfo: MiAccountInfo?) {
        // Every other errorCode returns without doing anything.
        if (errorCode == -3007) {
            val miUid: String = miAccountInfo?.uid ?: ""
            val miSession: String = miAccountInfo?.sessionId ?: ""
            val miUserName: String = miAccountInfo?.nickName ?: ""
            val miAvatarUrl: String = miAccountInfo?.headImg ?: ""
            val miUnionId: String = miAccountInfo?.unionId ?: ""

            val jsonObject = JSONObject()
            // A null miAccountInfo sends empty strings for mi_uid and session; a JSONException is
            // only printed, leaving a partly filled object that is still sent.
            try {
                jsonObject.put("llssuid", lingoUid)
                jsonObject.put("mi_uid", miAccountInfo?.uid ?: "")
                jsonObject.put("session", miAccountInfo?.sessionId ?: "")
                jsonObject.put("from", "Android")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val loginService = LoginService()
            loginService
                    .validateMiLogin(jsonObject.toString())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({ res: Any ->
                        val lingoResponse = res as LingoResponse
                        // A body that is not JSON or lacks an int status throws here, and RxJava
                        // passes that to the error lambda, which only prints it.
                        val lingoJson = JSONObject(lingoResponse.body)
                        val status = lingoJson.getInt("status")
                        if (status == 0) {
                            activityHolder.activity.env.miUid = miAccountInfo?.uid
                            activityHolder.activity.env.updateEntry("miUid")
                        }
                    }, { e: Throwable -> e.printStackTrace() })
        }
    }
}
