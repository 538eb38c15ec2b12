/*
 * Observer that hides the group code row and the flex_new layout when the observed value is true.
 * A false value leaves both views as they are.
 */
package app.ui.callback

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.base.MeFragment
import app.util2.CommonUtils

class GroupCodeVisibilityObserver<T>(private val meFragment: MeFragment) : androidx.lifecycle.Observer<T> {
    override fun onChanged(t: T) {
        // The value is cast to Boolean, so a value of any other type throws ClassCastException.
        if (t as Boolean) {
            val groupCodeLayout = meFragment.findCachedViewById(R.id.ll_group_code) as LinearLayout
            CommonUtils.setViewVisibility(groupCodeLayout, "ll_group_code", View.GONE, groupCodeLayout, View.GONE)
            val flexNew: ViewGroup = meFragment.findCachedViewById(R.id.flex_new) as FlexboxLayout
            flexNew.visibility = View.GONE
            // The visibility change is passed to VdsAgent after it has been applied to the view.
            VdsAgent.onSetViewVisibility(flexNew, View.GONE)
        }
    }
}
