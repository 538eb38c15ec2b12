package app.ui.callback

import app.main.core.ui.callback.viewmodel.StoreViewModel

/**
 * Returns a new StoreViewModel on every call, whatever class is requested.
 */
class ViewModelFactory4 : androidx.lifecycle.ViewModelProvider.Factory {

    override fun <T: androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        return StoreViewModel() as T
    }

}
