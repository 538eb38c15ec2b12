/*
 * Click handler for the custom plan picture on the billing page. When appSettings.channelName
 * equals one specific value, it opens customer service through
 * AllSubscriptionPolyglotFragment2.openCustomerService. For every other channel it shows a
 * SavePicPopup for the stored config's billingPageCustomizePlanPicUrl.
 */
package app.billing

import android.view.View
import app.util.SavePicPopup
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2.PolyglotTagLoader
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

class PlanPicClickListener(
    private val config: BillingPageConfig,
    private val owner: PolyglotTagLoader,
    config1: BillingPageConfig
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (LingoSkillApplication.appSettings.channelName == "xiaomi") {
            AllSubscriptionPolyglotFragment2.openCustomerService(owner.fragment)
        } else {
            val url = config.billingPageCustomizePlanPicUrl
            // The cast requires the fragment's activity to be an RxAppCompatActivity; any other
            // activity throws ClassCastException.
            SavePicPopup(
                owner.fragment.requireActivity() as RxAppCompatActivity,
                url
            ).show()
        }
    }
}
