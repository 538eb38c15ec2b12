/*
 * Receives the result of the Xiaomi SDK login and exchanges the account for an app login. Only
 * result code -3007 with account info goes on. That info becomes a JSON body, and it is sent
 * through LoginService on an I/O thread. The reply reaches LoginResultConsumer2 on the main
 * thread.
 */
package app.ui.callback

import com.ralnedex.lingoskill.http.service.LoginService
import com.ralnedex.lingoskill.ui.base.LoginBottomSheetFragment
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class MiLoginListener(private val fragment: LoginBottomSheetFragment) : OnLoginProcessListener {
    override fun finishLoginProcess(i: Int, miAccountInfo: MiAccountInfo?) {
        // Every other result code, or a null account, is ignored without any message.
        if (i == -3007) {
            if (miAccountInfo != null) {
                miAccountInfo.uid
                miAccountInfo.sessionId
                miAccountInfo.nickName
                miAccountInfo.headImg
                miAccountInfo.unionId

                var json = JSONObject()
                try {
                    // Null SDK fields are sent as empty strings, so every key is always present.
                    json.put("mi_uid", miAccountInfo.uid ?: "")
                    json.put("session", miAccountInfo.sessionId ?: "")
                    json.put("unionid", miAccountInfo.unionId ?: "")
                    json.put("image", miAccountInfo.headImg ?: "")
                    json.put("nickname", miAccountInfo.nickName ?: "")
                    json.put("from", "Android")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Network errors only print a stack trace; the sheet stays as it is.
                val disOut = LoginService().loginByXiaomiCode(json.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoginResultConsumer2(fragment, miAccountInfo), Throwable::printStackTrace)
                // The subscription is tracked by the fragment; the !! throws if its disposables
                // are null.
                fragment.disposables!!.add(disOut)
            }
        }
    }
}
