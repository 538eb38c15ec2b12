/*
 * ViewModel factory that returns a new StoreViewModel for whatever class is requested, cast
 * unchecked to T.
 */
package app.ui.callback

import app.ui.callback.store.StoreViewModel

class ViewModelFactory4 : androidx.lifecycle.ViewModelProvider.Factory {

    override fun <T: androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        return StoreViewModel() as T
    }

}
