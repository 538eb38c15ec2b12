package app.base.rx

class CallbackOnTrueD<T>(private val callback: Callback) : d2.a.a0.f<T> {
    override fun accept(t: T) {
        // Only true triggers the callback; other types throw ClassCastException.
        if (t as Boolean) {
            callback()
        }
    }
}
