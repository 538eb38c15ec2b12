/*
 * Shows the sale detail layout, whose close icon just finishes the activity and returns to the
 * screen that started it.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_prompt_billing_sale_detail.*

class PromptBillingSaleDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_prompt_billing_sale_detail
    }

    override fun initViews(savedInstanceState: Bundle?) {
        iv_close.setOnClickListener { finish() }
    }
}
