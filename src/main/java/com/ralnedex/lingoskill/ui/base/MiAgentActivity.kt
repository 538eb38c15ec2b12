/*
 * Shows a support hotline screen with a toolbar whose back arrow closes it and a tile for calling.
 * Tapping the tile opens a confirmation dialog, and only its positive button opens the dialer with
 * the fixed number. Views are looked up through a cache that is built on first use.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R.id as LingoId
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class MiAgentActivity : BaseActivity() {
    var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_mi_agent
    }

    override fun initViews(savedInstanceState: Bundle?) {

        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mToolbar.title = "客服热线"
        setSupportActionBar(mToolbar)

        val bar = supportActionBar!!
        bar.setDisplayHomeAsUpEnabled(true)
        bar.setDisplayShowHomeEnabled(true)
        bar.setHomeButtonEnabled(true)
        bar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        mToolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        (findViewCached(LingoId.fl_call) as FrameLayout).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)

                // The negative button only closes the dialog; nothing is dialed.
                val builder = MaterialDialog.Builder(this@MiAgentActivity)
                builder.content("确认要拨打电话吗？")
                builder.onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        // ACTION_DIAL opens the dialer with the number already filled in and
                        // leaves placing the call to the user, so no call permission is needed.
                        val intent : Intent = Intent(Intent.ACTION_DIAL)
                        val data:Uri = Uri.parse("tel:" + "01000000000")
                        intent.setData(data)
                        startActivity(intent)
                    }
                })
                builder.positiveText(R.string.ok)
                builder.negativeText(R.string.cancel).show()

            }
        })

    }

    /**
     * Works like MergeAccountActivity's lookup: findViewById runs only when the id has no non-null
     * cached view.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
