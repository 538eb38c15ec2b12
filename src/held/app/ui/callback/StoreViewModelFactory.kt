package app.ui.callback

import app.billing.remoteconfig.RemoteConfigViewModel

class StoreViewModelFactory : y1.o.i0.b {

    override fun <T: y1.o.g0> a(modelClass: Class<T>): T {
        return RemoteConfigViewModel() as T
    }
}
