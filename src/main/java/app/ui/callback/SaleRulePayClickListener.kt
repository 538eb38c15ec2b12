/*
 * On click, starts a purchase of productItem from the sale rule fragment. A user who is not logged
 * in is sent to authentication instead, and nothing is bought. Otherwise the product key is
 * resolved and a submit-payment event is logged with user, item, a timestamp order id and amount.
 * The purchase is then started with the fragment's activity.
 */
package app.ui.callback

import android.view.View
import app.login.config.LoginLayoutStyle
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.SaleRuleProductItem
import com.ralnedex.lingoskill.ui.base.SaleRuleFragment
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Date

class SaleRulePayClickListener(private val saleRuleFragment: SaleRuleFragment,private val productItem: SaleRuleProductItem) :
    View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // Inside this block, itemId, price, paymentHelper and paymentViewModel are members of
        // saleRuleFragment.
        with(saleRuleFragment) {
            if (LingoSkillApplication.env.isUnloginUser) {
                LingoSkillApplication.loginFlag = false
                // If paymentHelper is null, the click still returns here without buying anything.
                paymentHelper?.startAuth(LoginLayoutStyle.FULL_PORT)
                return
            }
            // itemId is stored on the fragment and then used both in the event and as the purchase
            // key.
            itemId = paymentViewModel.resolveProductKey(productItem)
            val s: String = itemId
            val map: MutableMap<String, String> =
                HashMap()
            map["userid"] = LingoSkillApplication.env.uid
            map["item"] = itemId
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = Date()
            val orderId = simpleDateFormat.format(date)
            map["orderid"] = orderId
            // The amount drops the yuan sign, so "¥68" becomes "68".
            map["amount"] = price.replace("¥", "")
            MobclickAgent.onEvent(
                requireContext(),
                "__submit_payment",
                map
            )
            paymentViewModel.purchaseProduct(s, this.requireActivity())
        }
    }
}
