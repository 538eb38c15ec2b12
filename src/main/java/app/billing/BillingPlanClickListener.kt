/*
 * Click handler for a plan tag in the casual subscription fragment, whose behaviour depends on the
 * app's channel name. On the "xiaomi" channel, a user who is not logged in is sent to auth with
 * the full portrait layout. A logged-in user goes to KfChatActivity, directly when a kf5Token
 * exists, or otherwise after AccountSync fetches user info and KefuCallback opens it. Any other
 * channel shows a SavePicPopup for the page config's customize-plan picture URL.
 */
package app.billing

import android.content.Intent
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import app.login.config.LoginLayoutStyle
import app.support.AccountSync
import app.util.SavePicPopup

class BillingPlanClickListener(
    private val config: BillingPageConfig,
    private val owner: AllSubscriptionCasulFragment2.TagHolder
) :
    View.OnClickListener {
    override fun onClick(p0: View) {
        VdsAgent.onClick(this, p0)
        val casual = owner.`this$0`
        if (LingoSkillApplication.getAppSettings().channelName == "xiaomi") {
            if (LingoSkillApplication.getAppSettings().isUnloginUser) {
                LingoSkillApplication.isLoginFlag = false
                // billingHelper is nullable, so when it is null the click does nothing beyond
                // clearing isLoginFlag.
                casual.billingHelper?.startAuth(LoginLayoutStyle.FULL_PORT)
            } else {
                if (casual.requireEnv().kf5Token == null) {
                    // KefuCallback opens the chat only on success, and its onError is empty, so a
                    // failed fetch ends the click with no feedback.
                    AccountSync().requestUserInfo(KefuCallback(casual))
                } else {
                    casual.startActivity(Intent(casual.requireContext(), KfChatActivity::class.java))
                }
            }
        } else {
            val pic = config.billingPageCustomizePlanPicUrl
            // requireActivity() is cast to RxAppCompatActivity, so a host of any other type throws
            // ClassCastException here.
            SavePicPopup(owner.`this$0`.requireActivity() as RxAppCompatActivity, pic).show()
        }
    }
}
