/*
 * On each click, reports the click to GrowingIO, logs a Umeng event when an event name is present,
 * and opens SubscriptionActivity from the stored context.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.umeng.analytics.MobclickAgent

class SubscriptionClickListener(
    private val eventName: String?,
    private val context: Context
) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // A null eventName skips only the analytics event; the subscription page still opens.
        if (eventName != null) MobclickAgent.onEvent(context, eventName)
        context.startActivity(Intent(context, SubscriptionActivity::class.java))
    }
}
