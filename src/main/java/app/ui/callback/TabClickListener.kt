/*
 * Handles taps on one bottom tab of the main screen and switches to its page unless that page is
 * already shown.
 */
package app.ui.callback

import android.view.View
import android.view.ViewGroup
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.widget.CustomViewPager

class TabClickListener(
        val activity: MainActivity,
        val position: Int,
        val linear: ViewGroup)
    : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val viewPager = activity.findViewById<CustomViewPager>(R.id.view_pager)
        val pager = viewPager.currentItem
        // Tapping the current tab does nothing; otherwise selectBottomTab receives this tab's
        // fixed position and layout.
        if (pager == position) {
            return
        }
        activity.selectBottomTab(position, linear)
    }
}
