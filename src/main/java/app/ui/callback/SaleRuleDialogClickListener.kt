/*
 * On click, opens SaleRuleBottomSheetDialogFragment from the sale rule fragment under a fixed tag.
 * Both the click and the dialog show are reported to VdsAgent.
 */
package app.ui.callback

import android.view.View
import androidx.fragment.app.DialogFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.ui.base.SaleRuleBottomSheetDialogFragment
import com.ralnedex.lingoskill.ui.base.SaleRuleFragment

class SaleRuleDialogClickListener(private val saleRuleFragment: SaleRuleFragment) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val dialogFragment: DialogFragment = SaleRuleBottomSheetDialogFragment()
        // Using the child fragment manager ties the dialog to saleRuleFragment rather than to its
        // activity.
        val childFragmentManager = saleRuleFragment.childFragmentManager
        dialogFragment.show(
            childFragmentManager,
            "SaleRuleBottomSheetDialogFragment"
        )
        VdsAgent.showDialogFragment(
            dialogFragment,
            childFragmentManager,
            "SaleRuleBottomSheetDialogFragment"
        )
    }
}
