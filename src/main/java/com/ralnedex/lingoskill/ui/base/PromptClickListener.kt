/*
 * Click handler for PromptBillingSaleActivity that picks its action from the kind code: 0 finishes
 * the prompt, 1 opens SubscriptionActivity and 2 opens the detail screen, each started from the
 * owner.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.view.View
import com.ralnedex.lingoskill.billing.SubscriptionActivity

class PromptClickListener(private val kind: Int, private val owner: PromptBillingSaleActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.finish()
            1 -> owner.startActivity(Intent(owner, SubscriptionActivity::class.java))
            2 -> owner.startActivity(Intent(owner, PromptBillingSaleDetailActivity::class.java))
            else -> throw NullPointerException()
        }
    }
}
