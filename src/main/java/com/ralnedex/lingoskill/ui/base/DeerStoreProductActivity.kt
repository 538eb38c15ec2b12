/*
 * Hosts the store product page by passing a product id and toolbar title from the launch intent to
 * a DeerStoreProductFragment. createIntent stores both extras, and initViews copies them into the
 * fragment's arguments under the same keys.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.quavovia.R
import app.base.activity.BaseActivity

class DeerStoreProductActivity : BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_deer_product

    companion object {
        fun createIntent(context: Context, extraInt: Int, title:String): Intent {
            val intent = Intent(context, DeerStoreProductActivity::class.java)
            intent.putExtra("extra_int", extraInt)
            intent.putExtra("extra_string", title)
            return intent
        }
    }

    override fun initViews(bundle: Bundle?) {
        // A missing id falls back to 0, which matches the fragment's DEFAULT_VALUE. A missing
        // title becomes an empty string.
        val productId = intent.getIntExtra("extra_int", 0)
        val title = intent.getStringExtra("extra_string") ?: ""
        val args = Bundle().apply {
            putInt("extra_int", productId)
            putString("extra_string", title)
        }
        val fragment = DeerStoreProductFragment()
        fragment.arguments = args
        showFragment(fragment)
    }
}
