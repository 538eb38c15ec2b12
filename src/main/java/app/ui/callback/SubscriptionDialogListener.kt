/*
 * Dialog button callback on the membership screen, run whichever button was pressed. It dismisses
 * the dialog, records the SubscribeEnterFromMe analytics event, then opens SubscriptionActivity.
 */
package app.ui.callback

import android.content.Intent
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.ui.base.MembershipActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.umeng.analytics.MobclickAgent

class SubscriptionDialogListener(private val mAct: MembershipActivity) :
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        MobclickAgent.onEvent(mAct, "SubscribeEnterFromMe")
        mAct.startActivity(Intent(mAct, SubscriptionActivity::class.java))
    }

}
