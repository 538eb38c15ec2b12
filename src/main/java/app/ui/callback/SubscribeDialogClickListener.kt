/*
 * Dialog button callback for the me fragment. It closes the dialog, logs a SubscribeEnterFromMe
 * event and opens SubscriptionActivity using the fragment's context.
 */
package app.ui.callback

import android.content.Intent
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.ui.base.MeFragment
import com.umeng.analytics.MobclickAgent
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class SubscribeDialogClickListener(private val meFragment: MeFragment) :
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        // requireContext throws if the fragment is detached, and by then the dialog has already
        // been dismissed.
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
