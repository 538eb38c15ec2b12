/*
 * Opens BillingInfoActivity from the host's learn fragment on each tap; the tapped view is not
 * read, so it may be null.
 */
package app.learn.banner

import android.content.Intent
import android.view.View
import com.ralnedex.lingoskill.billing.BillingInfoActivity
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter

class BillingClickListener(val host: BaseLearnUnitAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.learnFragment.startActivity(Intent(host.mContext, BillingInfoActivity::class.java))
    }
}
