/*
 * Forwards a click on a learning unit to BaseLearnUnitAdapter.animateUnitSelection with the
 * adapter, the holder kept from construction, and the flags true and false. The click is reported
 * to VdsAgent first.
 */
package app.learn.banner

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter

class UnitStartClickListener(val adapter: BaseLearnUnitAdapter, val holder: BaseViewHolder) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        BaseLearnUnitAdapter.animateUnitSelection(adapter, holder, true, false)
    }
}
