/*
 * Shows the config's sale title only when it is non-empty, leaving the current text otherwise; a
 * null config throws at the !! check.
 */
package app.util

import android.widget.TextView
import androidx.lifecycle.Observer
import com.ralnedex.lingoskill.`object`.BillingPageConfig

class SaleTitleConsumer(private val titleView: TextView) : Observer<BillingPageConfig?> {

    override fun onChanged(value: BillingPageConfig?) {
        if (value!!.saleTitleText.length > 0) {
            titleView.text = value.saleTitleText
        }
    }
}
