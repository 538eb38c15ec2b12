/*
 * Parses the response body as JSON and copies its code field into the fragment's verifyCode only
 * when status is 0. A null response or body, or any other status, leaves verifyCode unchanged.
 */
package app.ui.callback

import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.LoginBottomSheetFragment
import io.reactivex.functions.Consumer
import org.json.JSONObject

/** Stores the verification code returned by the server on [LoginBottomSheetFragment]. */
class LoginCodeConsumer(private val fragment: LoginBottomSheetFragment) : Consumer<Any> {
    override fun accept(response: Any?) {
        response?.let {
            // A non-null response that is not a LingoResponse throws ClassCastException here.
            it as LingoResponse
            it.body?.let { body ->
                val result = JSONObject(body)
                // A body that is not a JSON object, or has no status, throws JSONException.
                val status = result.getInt("status")
                if (status == 0) {
                    fragment.verifyCode = result.getString("code")
                }
            }
        }
    }
}
