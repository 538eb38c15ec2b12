package app.ui.callback

import app.ui.callback.store.StoreViewModel

/**
 * Returns a new StoreViewModel on every call, whatever class is requested.
 */
class ViewModelFactory4 : y1.o.i0.b {

    override fun <T: y1.o.g0> a(modelClass: Class<T>): T {
        return StoreViewModel() as T
    }

}
