/*
 * Handles a tap on one product card in the sale sheet. All cards are reset to the normal colors,
 * and the tapped card gets the selected colors and a 2 dp border. A signed-out user is then sent
 * to login. Otherwise the product key is resolved, a payment analytics event is logged, and the
 * purchase is started through the payment view model.
 */
package app.ui.callback

import app.base.rx.UiUtils
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.login.config.LoginLayoutStyle
import app.util2.CommonUtils
import cn.quavovia.R
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R as LingoSkillR
import com.ralnedex.lingoskill.`object`.SaleRulePageConfig
import com.ralnedex.lingoskill.`object`.SaleRuleProductItem
import com.ralnedex.lingoskill.ui.base.SaleRuleBottomSheetDialogFragment
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class SaleRuleClickListener(private val fragment: SaleRuleBottomSheetDialogFragment,
                            private val config: SaleRulePageConfig,
                            private val view: MaterialCardView,
                            private val item: SaleRuleProductItem) : View.OnClickListener {
    override fun onClick(v: View) {
        val layout = fragment.findCachedView(LingoSkillR.id.ll_parent) as LinearLayout
        // Every child of ll_parent must be a MaterialCardView, or the cast throws; a malformed
        // config color makes parseColor throw.
        for (i in 0 until layout.childCount) {
            val cardView = (fragment.findCachedView(LingoSkillR.id.ll_parent) as LinearLayout).getChildAt(i) as MaterialCardView
            cardView.setCardBackgroundColor(Color.parseColor(config.productNormalBgColor))
            cardView.strokeWidth = 0
            val tv_title = cardView.findViewById<TextView>(R.id.tv_title)
            tv_title?.setTextColor(Color.parseColor(config.productNormalTitleColor))
            val tv_subtitle = cardView.findViewById<TextView>(R.id.tv_sub_title)
            tv_subtitle?.setTextColor(Color.parseColor(config.productNormalSubTitleColor))
        }
        // The highlight is applied before the login check, so signed-out users still see their
        // choice selected.
        with(view) {
            setCardBackgroundColor(Color.parseColor(config.productSelectedBgColor))
            strokeWidth = UiUtils.dpToPx(2f).toInt()
            setStrokeColor(ColorStateList.valueOf(Color.parseColor(config.productSelectedBorderColor)))
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            tv_title?.setTextColor(Color.parseColor(config.productSelectedTitleColor))
            val tv_subtitle = view.findViewById<TextView>(R.id.tv_sub_title)
            tv_subtitle?.setTextColor(Color.parseColor(config.productSelectedSubTitleColor))

            if (LingoSkillApplication.get().isUnloginUser) {
                LingoSkillApplication.shouldUpdateUserSubscribeStatus = false
                // If the payment helper is null, the click only changes the highlight.
                fragment.paymentHelper?.startAuth(LoginLayoutStyle.FULL_PORT)
            } else {
                // itemId is stored on the fragment before logging, because both the event and the
                // purchase read it from there.
                fragment.itemId = fragment.paymentViewModel.resolveProductKey(item)

                val map = HashMap<String, String>()
                map["userid"] = LingoSkillApplication.get().uid
                map["item"] = fragment.itemId
                // The order id for analytics is the local time to the second, such as 2000-01-01
                // 12:00:00, so two taps in one second share it.
                val orderid = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                map["orderid"] = orderid
                // Only the ¥ sign is removed, so ¥68.00 is logged as 68.00.
                map["amount"] = fragment.price.replace("¥", "")
                MobclickAgent.onEvent(fragment.requireContext(), "__submit_payment", map)

                fragment.paymentViewModel.purchaseProduct(fragment.itemId, fragment.requireActivity())
            }
        }
    }
}
