/*
 * Holds an activity and a BillingPageConfig, plus a page view and a FrameLayout that stay null
 * until assigned.
 */
package app.util

import android.view.View
import android.widget.FrameLayout
import com.ralnedex.lingoskill.`object`.BillingPageConfig

class BillingPageHolder(
    val mActivity: com.trello.rxlifecycle3.components.support.RxAppCompatActivity,
    val billingPageConfig: BillingPageConfig
) {
    var pageView: View? = null
    var frameLayout: FrameLayout? = null
}
