/*
 * Sends a tap to KfChatActivity according to login state. A user who is not logged in goes to
 * full-screen login instead. A logged-in user without kf5Token first has user info requested, and
 * a user who has the token opens the chat at once.
 */
package app.util

import android.content.Intent
import android.view.View
import app.login.config.LoginLayoutStyle
import app.support.AccountSync
import com.growingio.android.sdk.utils.ThreadUtils
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import androidx.appcompat.app.AppCompatActivity

class KefuClickListener(private val callback: OneKeyLoginHelper?, private val activity: AppCompatActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (LingoSkillApplication.getApp().isUnloginUser) {
            LingoSkillApplication.isDirectGoMain = false
            callback?.startAuth(LoginLayoutStyle.FULL_PORT)
        } else if (LingoSkillApplication.getApp().kf5Token == null) {
            // The chat opens only after this request succeeds, switched to the UI thread; on error
            // nothing happens, so the tap has no visible effect.
            AccountSync().requestUserInfo(object : AccountSync.ResultListener {
                override fun onSuccess() {
                    ThreadUtils.runOnUiThread {
                        val kfIntent = Intent(activity, KfChatActivity::class.java)
                        activity.startActivity(kfIntent)
                    }
                }

                override fun onError() {}

            })
        } else {
            val kfIntent = Intent(activity, KfChatActivity::class.java)
            activity.startActivity(kfIntent)
        }
    }
}
