/*
 * Starts a subscription purchase for the plan at idx when its card is tapped. The field named
 * fragment is the PriceUpdateConsumer, which supplies the fragment, itemName and prices. Users who
 * are not logged in are sent to authentication. Otherwise it logs a submit-payment event, stores
 * the item name and shown price in the view model, and buys through a method chosen by channel
 * name.
 */
package app.billing

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.umeng.analytics.MobclickAgent
import app.login.config.LoginLayoutStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class SubscribeClickListener internal constructor(
    private val fragment: PriceUpdateConsumer,
    private val idx: Int
) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // If billingHelper is null, the tap ends here without any other effect.
        if (LingoSkillApplication.env.isUnloginUser) {
            LingoSkillApplication.login = false
            fragment.fragment.billingHelper?.startAuth(LoginLayoutStyle.FULL_PORT)
            return
        }
        val settings: MutableMap<String, String> = HashMap()
        settings["userid"] = LingoSkillApplication.env.uid
        settings["item"] = fragment.itemName
        settings["orderid"] =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        // idx selects this plan's price view, and the currency sign is dropped, for example "¥198"
        // becomes "198".
        settings["amount"] = fragment.prices[idx].text.toString().replace("¥", "")
        MobclickAgent.onEvent(fragment.fragment.requireContext(), "__submit_payment", settings)
        AllSubscriptionCasulFragment2.getViewModel(fragment.fragment)
            .countdownText = fragment.itemName
        AllSubscriptionCasulFragment2.getViewModel(fragment.fragment)
            .countdownTextCn = fragment.prices[idx].text.toString()
        if (LingoSkillApplication.env.channelName == "xiaomi") {
            fragment.fragment.purchaseWithMiUid(fragment.itemName)
        } else {
            fragment.fragment.buyItem(fragment.itemName)
        }
    }
}
