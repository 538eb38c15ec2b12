/*
 * Forwards a tap to animateUnitSelection for the held view holder, with the flag fixed to false
 * and true.
 */
package app.learn.banner

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter

class UnitDefaultClickListener(val host: BaseLearnUnitAdapter, val position: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.animateUnitSelection(position, false, true)
    }
}
