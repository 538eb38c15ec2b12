/*
 * LiveData observer that copies tabShowBillingPage from the emitted BillingPageConfig into the
 * main activity's env and persists that one entry; any other value type fails the cast.
 */
package app.ui.callback

import androidx.lifecycle.Observer
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.ui.base.MainActivity

class BillingConfigObserver<T>(private val activity: MainActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val config = t as BillingPageConfig
        activity.env.tabShowBillingPage = config.tabShowBillingPage
        activity.env.updateEntry("tabShowBillingPage")
    }
}
