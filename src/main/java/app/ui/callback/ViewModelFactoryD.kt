/*
 * Factory that creates a new BillingViewModel for each request and casts it to the requested type.
 */
package app.ui.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.BillingViewModel

class ViewModelFactoryD : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BillingViewModel() as T
}
