/*
 * Sends a tap on the customer service entry of [MeFragment] down one of three paths. A user who is
 * not logged in gets the full-portrait auth flow. A logged-in user with no kf5Token first has the
 * user info requested through [AccountSync] and then gets [KfChatActivity]. A user who already has
 * the token opens the chat at once.
 */
package app.ui.callback

import android.content.Intent
import android.view.View
import app.login.config.LoginLayoutStyle
import app.support.AccountSync
import com.growingio.android.sdk.utils.ThreadUtils
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import com.ralnedex.lingoskill.ui.base.MeFragment

/** Opens the customer service chat, asking for login or fetching the token first when needed. */
class CustomerServiceClickListener(private val fragment: MeFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.requireEnv().isUnloginUser) {
            LingoSkillApplication.autoLogin = false
            fragment.unloginPrompt?.startAuth(LoginLayoutStyle.FULL_PORT)
        } else {
            if (fragment.requireEnv().kf5Token == null) {
                AccountSync().requestUserInfo(object : AccountSync.ResultListener {
                    override fun onSuccess() {
                        // The success callback may arrive off the main thread, so the activity is
                        // started on the UI thread.
                        ThreadUtils.runOnUiThread {
                            fragment.startActivity(
                                Intent(
                                    fragment.requireContext(),
                                    KfChatActivity::class.java
                                )
                            )
                        }
                    }

                    // If the request fails, nothing opens and no message is shown, so the tap has
                    // no visible effect.
                    override fun onError() {}
                })
            } else
                fragment.startActivity(Intent(fragment.requireContext(), KfChatActivity::class.java))
        }
    }
}
