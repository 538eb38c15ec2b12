/*
 * Disables a checkbox in the fragment's dialog when an observed integer value is zero or below.
 * The mode picks which recycler row holds the checkbox, and that row's first child is cast to it.
 */
package unnamed

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.ralnedex.lingoskill.ui.review.BaseFlashCardIndexFragment

class CheckBoxDisabler(@JvmField val mode: Int, @JvmField val fragment: Any) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (mode) {
            // Mode 0 uses child 2, mode 1 child 0 and mode 2 child 1. Positive values leave the
            // box alone, and nothing here ever re-enables it.
            0 -> if (value as Int <= 0) {
                val checkBox = (((fragment as BaseFlashCardIndexFragment).dialog!!.recyclerView.getChildAt(2) as ViewGroup).getChildAt(0) as AppCompatCheckBox)
                checkBox.isEnabled = false
            }
            1 -> if (value as Int <= 0) {
                val checkBox = (((fragment as BaseFlashCardIndexFragment).dialog!!.recyclerView.getChildAt(0) as ViewGroup).getChildAt(0) as AppCompatCheckBox)
                checkBox.isEnabled = false
            }
            2 -> if (value as Int <= 0) {
                val checkBox = (((fragment as BaseFlashCardIndexFragment).dialog!!.recyclerView.getChildAt(1) as ViewGroup).getChildAt(0) as AppCompatCheckBox)
                checkBox.isEnabled = false
            }
            else -> throw NullPointerException()
        }
    }
}
