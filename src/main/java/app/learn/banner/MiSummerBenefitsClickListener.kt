/*
 * Opens RemoteUrlActivity with the config's homeSummerBenefitsMiURL and summerBenefitsTitle when
 * the banner set up by SummerBenefitsObserver is tapped. The activity is started from that
 * observer's animation view context.
 */
package app.learn.banner

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.ui.base.RemoteUrlActivity

class MiSummerBenefitsClickListener(val owner: SummerBenefitsObserver<*>, val homeBanner: BillingPageConfig) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        owner.animationView.context.startActivity(RemoteUrlActivity.createIntent(owner.animationView.context, homeBanner.homeSummerBenefitsMiURL, homeBanner.summerBenefitsTitle))
    }
}
