/*
 * Opens one of three screens from the billing page, chosen by the type fixed at construction: 0
 * opens KfIndexActivity, 1 the sale page and 2 the sale detail page; any other type throws on
 * click.
 */
package com.ralnedex.lingoskill.billing

import android.content.Intent
import android.view.View

import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity
import com.ralnedex.lingoskill.ui.base.PromptBillingSaleActivity
import com.ralnedex.lingoskill.ui.base.PromptBillingSaleDetailActivity

class NavClickListener(
    private val type: Int,
    private val activity: WxBillingActivity2
) : View.OnClickListener {
    /**
     * Each click starts a new activity on top of the billing page without finishing it.
     */
    override fun onClick(v: View?) {
        when(type) {
            0 -> activity.startActivity(
                Intent(
                    activity,
                    KfIndexActivity::class.java
                )
            )
            1 -> activity.startActivity(
                Intent(
                    activity, PromptBillingSaleActivity::class.java
                )
            )
            2 -> activity.startActivity(Intent(
                activity,
                PromptBillingSaleDetailActivity::class.java
            ))
            else -> throw NullPointerException()
        }
    }
}
