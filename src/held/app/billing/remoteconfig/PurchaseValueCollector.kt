/*
 * Feeds a LiveData builder: it reads the view model's purchase state on the IO dispatcher, then
 * emits it on the caller's context only when non-null.
 */
package app.billing.remoteconfig

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveDataScope

class PurchaseValueCollector(private val owner: RemoteConfigViewModel.PurchaseValueBlock) {

    suspend operator fun invoke(value: LiveDataScope<Boolean>) {
        // Only emit once a purchase state is known
        withContext(Dispatchers.IO) {
            owner.viewModel.hasPurchasedCoroutine()
        }?.let {
            value.emit(it)
        }
    }
}
