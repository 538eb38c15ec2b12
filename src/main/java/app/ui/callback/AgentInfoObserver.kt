/*
 * Fills the me fragment's agent card each time the observed value changes. The value is used as a
 * BillingPageConfig: kefuTitle and kefuSubTitle go into the two text views, and Glide loads
 * kefuPicUrl into the agent image.
 */
package app.ui.callback

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.ui.base.MeFragment

class AgentInfoObserver<T>(private val meFragment: MeFragment) : androidx.lifecycle.Observer<T> {
    override fun onChanged(t: T) {
        // Any value of another type throws ClassCastException here, before a view is touched.
        t as BillingPageConfig
        val title = meFragment.findCachedViewById(R.id.tv_agent_title) as TextView
        title.text = t.kefuTitle
        val subtitle = meFragment.findCachedViewById(R.id.tv_agent_subtitle) as TextView
        subtitle.text = t.kefuSubTitle
        Glide.with(meFragment.requireActivity())
            .load(t.kefuPicUrl)
            .into(meFragment.findCachedViewById(R.id.iv_agent) as ImageView)
    }
}
