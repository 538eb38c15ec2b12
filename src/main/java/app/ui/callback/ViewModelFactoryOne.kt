/*
 * Factory that ignores modelClass and always builds a new RemoteConfigViewModel, cast to the
 * requested type.
 */
package app.ui.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.remoteconfig.RemoteConfigViewModel

class ViewModelFactoryOne() : ViewModelProvider.Factory{
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return RemoteConfigViewModel() as T
    }

}
