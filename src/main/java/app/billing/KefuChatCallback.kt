/*
 * When AccountSync reports success, this opens KfChatActivity from
 * AllSubscriptionPolyglotFragment2. The start is posted through ThreadUtils.runOnUiThread, so it
 * happens on the UI thread whichever thread calls onSuccess. Only onSuccess acts.
 */
package app.billing

import android.content.Intent
import app.support.AccountSync
import com.growingio.android.sdk.utils.ThreadUtils
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity

class KefuChatCallback(private val fragment: AllSubscriptionPolyglotFragment2) : AccountSync.ResultListener {

    override fun onSuccess() {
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
