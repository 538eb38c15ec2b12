/*
 * Opens the ticket feedback screen from the profile page, once the user is signed in and holds a
 * feedback token. A signed-out user is sent to the full-screen login instead. A user without a
 * token first gets a user-info refresh, and the screen opens only if that refresh succeeds.
 */
package app.ui.callback

import android.content.Intent
import android.view.View
import com.kf5.sdk.ticket.ui.LookFeedBackActivity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.base.MeFragment
import app.support.AccountSync
import app.login.config.LoginLayoutStyle

class MeFeedbackClickListener(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.requireEnv().isUnloginUser) {
            LingoSkillApplication.shouldUpdateUserSubscribeStatus = false
            // The flag is cleared before login starts; if the prompt is null, the click does
            // nothing.
            fragment.unloginPrompt?.startAuth(LoginLayoutStyle.FULL_PORT)
        } else if (fragment.requireEnv().kf5Token == null) {
            var mResultListener: AccountSync.ResultListener = object : AccountSync.ResultListener {
                override fun onSuccess() {
                    // Posted to the activity's UI thread; if the activity is gone, nothing opens.
                    fragment.baseActivity?.runOnUiThread(Runnable {
                        fragment.startActivity(Intent(fragment.requireContext(), LookFeedBackActivity::class.java))
                    })
                }
                // A failed refresh leaves the user on the current page without feedback.
                override fun onError() {
                }
            }
            AccountSync().requestUserInfo(mResultListener)
        } else {
            fragment.startActivity(Intent(fragment.requireContext(), LookFeedBackActivity::class.java))
        }
    }
}
