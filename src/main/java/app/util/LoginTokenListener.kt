/*
 * Receives gateway token results, but both callbacks have empty bodies.
 */
package app.util

import com.mobile.auth.gatewayauth.TokenResultListener

class LoginTokenListener: TokenResultListener {
    override fun onTokenSuccess(ret: String) {
    }

    override fun onTokenFailed(ret: String) {
    }
}
