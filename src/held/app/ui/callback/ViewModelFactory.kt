package app.ui.callback

import app.ui.callback.store.StoreViewModel

class ViewModelFactory : y1.o.i0.b {
    override fun <T : y1.o.g0?> a(modelClass: Class<T>): T {
        return StoreViewModel() as T
    }
}
