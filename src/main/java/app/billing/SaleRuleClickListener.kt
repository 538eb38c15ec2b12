/*
 * Click handler that opens SaleRuleActivity using the owner fragment's context. It does the same
 * thing whichever view was clicked, and it ignores the config argument.
 */
package app.billing

import android.content.Intent
import android.view.View
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2.PolyglotTagLoader
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.ui.base.SaleRuleActivity

class SaleRuleClickListener(private val owner: PolyglotTagLoader, config: BillingPageConfig) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.fragment.run {
            startActivity(
                Intent(
                    requireContext(),
                    SaleRuleActivity::class.java
                )
            )
        }

    }
}
