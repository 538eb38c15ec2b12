/*
 * Click listener that opens UserAddressAddActivity, using the context held by the given
 * OrderItemAdapter.
 */
package app.store.ui

import android.content.Intent
import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.ui.base.UserAddressAddActivity
import com.ralnedex.lingoskill.ui.base.adapter.OrderItemAdapter

class AddressAddClickListener(val adapter: OrderItemAdapter) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        // The click is passed to VdsAgent before the activity is started, so it is recorded even
        // if starting the activity fails.
        VdsAgent.onClick(this, view)
        adapter.mContext.startActivity(Intent(adapter.mContext, UserAddressAddActivity::class.java))
    }
}
