package app.ui.callback

import android.content.Intent
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.ui.base.MeFragment
import com.umeng.analytics.MobclickAgent

/**
 * Closes the dialog, logs SubscribeEnterFromMe, then opens SubscriptionActivity from the
 * fragment's context.
 */
class SubscribeDialogClickListener(private val meFragment: MeFragment) :
    d.b.a.g.f {
    override fun a(dialog: d.b.a.g, which: d.b.a.b) {
        dialog.dismiss()
        MobclickAgent.onEvent(
            meFragment.requireContext(),
            "SubscribeEnterFromMe"
        )
        val context = meFragment.requireContext()
        context.startActivity(Intent(
            context,
            SubscriptionActivity::class.java
        ))
    }
}
