package app.ui.callback

import app.billing.remoteconfig.RemoteConfigViewModel

class ViewModelFactory5: y1.o.i0.b {
    /**
     * Returns a new RemoteConfigViewModel for any requested class; the cast is unchecked.
     */
    override fun <T : y1.o.g0?> a(modelClass: Class<T>): T {
        return RemoteConfigViewModel() as T
    }
}
