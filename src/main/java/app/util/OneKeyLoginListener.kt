/*
 * Handles the one-key phone login token result. On success it hands the token to the helper's
 * loginWithToken and releases the auth view. On failure it closes the login page and usually falls
 * back to LoginActivity.
 */
package app.util

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.ralnedex.lingoskill.ui.base.LoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

class OneKeyLoginListener(private val loginSession: OneKeyLoginHelper) : TokenResultListener {
    /**
     * Opens LoginActivity from the helper's activity as the fallback login screen.
     */
    private fun back2Phone() {
        Intent(loginSession.activity, LoginActivity::class.java)
            .also {
                loginSession.activity.startActivity(it)
            }
    }

    override fun onTokenSuccess(s: String) {
        loginSession.loadingDialog?.dismiss()

        try {
            val tokenRet = JSON.parseObject(s, TokenRet::class.java)
            // only a successful token result continues
            if ("600000" != tokenRet.code) {
                return
            }
            loginSession.loginWithToken(tokenRet.token)
            loginSession.authView!!
                .release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTokenFailed(s: String) {
        val tag = loginSession.tag
        loginSession.loadingDialog?.dismiss()
        // The login page is closed before the result is parsed, whatever the code.
        loginSession.authHelper!!.quitLoginPage()
        try {
            val tokenRet = JSON.parseObject(s, TokenRet::class.java)
            // Every code except "700000", including a null parse result, opens LoginActivity.
            if ("700000" != tokenRet?.code) {
                back2Phone()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs outside the try, so the auth view is released even when parsing fails.
        loginSession.authView!!
            .release()
    }
}
