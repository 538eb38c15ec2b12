/*
 * Starts a lifetime purchase when the price card is tapped. Users who are not logged in are sent
 * to authentication instead. Otherwise it logs a submit-payment event, stores the product id and
 * the shown price in the fragment's view model, and then buys through one of two fragment methods
 * chosen by channel name. The field named fragment is the LifePriceConsumer, which supplies both
 * the fragment and the productId.
 */
package app.billing

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.umeng.analytics.MobclickAgent
import app.login.config.LoginLayoutStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class PurchaseClickListener internal constructor(
    private val fragment: LifePriceConsumer
) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // If billingHelper is null, the tap does nothing further.
        if (LingoSkillApplication.env.isUnloginUser) {
            LingoSkillApplication.login = false
            fragment.fragment.billingHelper?.startAuth(LoginLayoutStyle.FULL_PORT)
            return
        }
        val settings: MutableMap<String, String> = HashMap()
        settings["userid"] = LingoSkillApplication.env.uid
        settings["item"] = fragment.productId
        // The order id is only the current time, formatted in the default locale, so two taps
        // within one second share it.
        settings["orderid"] =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        // The amount is the shown price without its currency sign, for example "¥99" becomes "99".
        settings["amount"] =
            (fragment.fragment.findCachedViewById(R.id.tv_price_life) as AppCompatTextView).text.toString().replace("¥", "")

        MobclickAgent.onEvent(fragment.fragment.requireContext(), "__submit_payment", settings)
        AllSubscriptionCasulFragment2.getViewModel(fragment.fragment)
            .countdownText = fragment.productId
        AllSubscriptionCasulFragment2.getViewModel(fragment.fragment)
            .countdownTextCn = (
                (fragment.fragment.findCachedViewById(R.id.tv_price_life) as AppCompatTextView).text.toString()
            )
        if (LingoSkillApplication.env.channelName == "xiaomi") {
            fragment.fragment.purchaseWithMiUid(fragment.productId)
        } else {
            fragment.fragment.buyItem(fragment.productId)
        }
    }
}
