/*
 * Finishes a Xiaomi game-center login. When the SDK reports code -3007 it sends the app user id,
 * the Xiaomi uid and the session to the server for checking. It runs that request on the io
 * scheduler and handles the answer on the main thread. After a success status the Xiaomi uid is
 * saved into Env.
 */
package app.util

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.LoginService
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class MiLoginListener(private val userId: String) : OnLoginProcessListener {
    /**
     * @param code 错误码
     * @param info 用户信息
     */
    override fun finishLoginProcess(code: Int, info: MiAccountInfo?) {
        // Only code -3007 triggers the server check; every other code is ignored.
        when (code) {
            -3007 -> {
                val uid = info?.uid
                val sessionId = info?.sessionId
                val userName = info?.nickName
                val headIconAddress = info?.headImg
                val unionid = info?.unionId
                val loginData = JSONObject()
                try {
                    // The constructor's userId is sent as "llssuid"; a null info gives empty
                    // strings for uid and session.
                    loginData.put("llssuid", userId)
                    loginData.put("mi_uid", info?.uid ?: "")
                    loginData.put("session", info?.sessionId ?: "")
                    loginData.put("from", "Android")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Request errors, and exceptions thrown in MiUidSaver, end in the error consumer,
                // which only prints them.
                LoginService().validateMiLogin(loginData.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MiUidSaver<Any>(info), Consumer<Throwable> { e -> e.printStackTrace() })
            }
        }
    }

    /**
     * Handles the server reply and stores the Xiaomi uid taken from the account info passed in.
     */
    class MiUidSaver<T>(private val info: MiAccountInfo?) : Consumer<Any> {
        override fun accept(o: Any) {
            val lingoResponse = o as LingoResponse
            // The uid is kept only when the body's JSON has status 0; a body without that field
            // throws JSONException.
            if (JSONObject(lingoResponse.body).getInt("status") == 0) {
                LingoSkillApplication.env().miUid = info?.uid
                // Env's updateEntry is then called with the field name.
                LingoSkillApplication.env().updateEntry("miUid")
            }
        }
    }
}
