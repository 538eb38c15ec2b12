/*
 * Creates a new [BillingViewModel] whatever class is requested; the unchecked cast lets any
 * mismatch surface only where the caller uses the result.
 */
package app.ui.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.BillingViewModel

/** ViewModelProvider factory for [BillingViewModel]. */
class ViewModelFactory22 : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return BillingViewModel(
        ) as T
    }
}
