package app.billing.remoteconfig

import kotlinx.coroutines.withContext
import x1.a.g0
import y1.o.u

class PurchaseValueCollector(private val owner: RemoteConfigViewModel.PurchaseValueBlock) {

    suspend operator fun invoke(value: u<Boolean>) {
        // Only emit once a purchase state is known
        withContext(g0.b_3) {
            // Runs in the g0.b_3 context; a null result never reaches value.a.
            owner.viewModel.hasPurchasedCoroutine()
        }?.let {
            value.a(it)
        }
    }
}
