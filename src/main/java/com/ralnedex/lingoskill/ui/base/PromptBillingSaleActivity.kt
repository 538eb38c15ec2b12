/*
 * Shows the sale prompt and routes its three controls through PromptClickListener. Close finishes
 * the screen, get-now opens SubscriptionActivity and the detail text opens
 * PromptBillingSaleDetailActivity.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_prompt_billing_sale.*

class PromptBillingSaleActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_prompt_billing_sale
    }

    override fun initViews(savedInstanceState: Bundle?) {
        iv_close.setOnClickListener(PromptClickListener(kind = 0, owner = this))
        iv_get_now.setOnClickListener(PromptClickListener(kind = 1, owner = this))
        tv_detail.setOnClickListener(PromptClickListener(kind = 2, owner = this))
    }
}
