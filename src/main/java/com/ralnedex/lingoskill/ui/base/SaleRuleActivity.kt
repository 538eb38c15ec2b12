/*
 * Hosts a SaleRuleFragment inside the activity_deer_product layout and shows it from initViews.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle

import cn.quavovia.R

import app.base.activity.BaseActivity

class SaleRuleActivity : BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_deer_product

    override fun initViews(bundle: Bundle?) {
        showFragment(SaleRuleFragment())
    }

}
