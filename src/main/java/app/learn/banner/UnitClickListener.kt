/*
 * Forwards a tap to animateUnitSelection for the held view holder, passing the stored uiModel flag
 * and true.
 */
package app.learn.banner

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter

class UnitClickListener(val host: BaseLearnUnitAdapter, val position: BaseViewHolder, val uiModel: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.animateUnitSelection(position, uiModel, true)
    }
}
