/*
 * ViewModel factory that returns a new StoreViewModel for every create call, whatever modelClass
 * is requested; the cast to T is unchecked.
 */
package app.ui.callback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.callback.store.StoreViewModel

@Suppress("UNCHECKED_CAST")
class ViewModelFactory2 : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StoreViewModel() as T
}
