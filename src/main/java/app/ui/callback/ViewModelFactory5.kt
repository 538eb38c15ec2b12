/*
 * Creates a new RemoteConfigViewModel for every request, whatever modelClass asks for, through an
 * unchecked cast.
 */
package app.ui.callback

import app.billing.remoteconfig.RemoteConfigViewModel

class ViewModelFactory5: androidx.lifecycle.ViewModelProvider.Factory {
    override fun <T : androidx.lifecycle.ViewModel?> create(modelClass: Class<T>): T {
        return RemoteConfigViewModel() as T
    }
}
