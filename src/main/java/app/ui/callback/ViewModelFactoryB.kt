/*
 * Factory that creates a new RemoteConfigViewModel for each request and casts it to the requested
 * type.
 */
package app.ui.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.RemoteConfigViewModel

class ViewModelFactoryB : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RemoteConfigViewModel() as T
}
