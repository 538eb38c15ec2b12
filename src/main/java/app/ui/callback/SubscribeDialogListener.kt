/*
 * Button callback holding the membership activity, which it uses both as the analytics context and
 * to start the next screen.
 */
package app.ui.callback

import android.content.Intent
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.ui.base.MembershipActivity
import com.umeng.analytics.MobclickAgent

/**
 * Closes the dialog and opens the subscription screen.
 */
class SubscribeDialogListener(private val activity: MembershipActivity) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
        // Records the SubscribeEnterFromMe analytics event, marking this path into subscription,
        // before the screen starts.
        MobclickAgent.onEvent(activity, "SubscribeEnterFromMe")
        activity.startActivity(Intent(activity, SubscriptionActivity::class.java))
    }
}
