/*
 * AccountSync listener that opens KfChatActivity from the casual fragment after the user info
 * request succeeds, and does nothing on error.
 */
package app.billing

import android.content.Intent
import com.growingio.android.sdk.utils.ThreadUtils
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import app.support.AccountSync

class KefuCallback(private val fragment: AllSubscriptionCasulFragment2) : AccountSync.ResultListener {
    override fun onSuccess() {
        // The start is posted to the UI thread; requireContext throws if the fragment has detached
        // by then.
        ThreadUtils.runOnUiThread {
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    KfChatActivity::class.java
                )
            )
        }
    }

    override fun onError() {

    }

}
