/*
 * Click listener that reports the click to the analytics agent and then calls the polyglot
 * fragment's openCustomerService.
 */
package app.billing

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2

class PolyglotCloseClickListener internal constructor(private val fragment: AllSubscriptionPolyglotFragment2) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        fragment.openCustomerService()
    }

}
