/*
 * Tap handler for the SummerBenefitsBinder banner. It opens RemoteUrlActivity with
 * homeSummerBenefitsURL and summerBenefitsTitle from the config held since construction, started
 * from the binder's view context.
 */
package app.learn.banner

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.ui.base.RemoteUrlActivity

class SummerBenefitsClickListener(val owner: SummerBenefitsBinder<*>, val homeBanner: BillingPageConfig) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        owner.animationView.context.startActivity(RemoteUrlActivity.createIntent(owner.animationView.context, homeBanner.homeSummerBenefitsURL, homeBanner.summerBenefitsTitle))

    }
}
