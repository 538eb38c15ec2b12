/*
 * Takes the server's reply to a login code request and, when its JSON status is 0, stores the
 * returned code on the login activity.
 */
package app.ui.callback

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.LoginActivity
import io.reactivex.functions.Consumer
import org.json.JSONObject

class LoginCodeHandler<T>(val activity: LoginActivity) : Consumer<T> {
    override fun accept(t: T) {
        val resp = t as LingoResponse?
        if (resp != null && resp.body != null) {
            val jsonObj = JSONObject(resp.body)
            jsonObj.toString()
            // Any other status leaves verifyCode unchanged, and getInt throws JSONException if
            // status is missing or not numeric.
            if (jsonObj.getInt("status") == 0) {
                activity.verifyCode = jsonObj.getString("code")
            }
        }

    }
}
