/*
 * ViewModel factory that ignores the requested class and always builds a RemoteConfigViewModel,
 * cast unchecked to T.
 */
package app.ui.callback

import app.billing.remoteconfig.RemoteConfigViewModel

class StoreViewModelFactory : androidx.lifecycle.ViewModelProvider.Factory {

    override fun <T: androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        return RemoteConfigViewModel() as T
    }
}
