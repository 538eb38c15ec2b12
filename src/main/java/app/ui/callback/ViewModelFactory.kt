/*
 * Returns a new StoreViewModel for every request, cast to the requested type T whatever modelClass
 * is.
 */
package app.ui.callback

import app.ui.callback.store.StoreViewModel

class ViewModelFactory : androidx.lifecycle.ViewModelProvider.Factory {
    override fun <T : androidx.lifecycle.ViewModel?> create(modelClass: Class<T>): T {
        return StoreViewModel() as T
    }
}
