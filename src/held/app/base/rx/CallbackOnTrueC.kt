package app.base.rx

class CallbackOnTrueC<T>(private val callback: Callback) : d2.a.a0.f<T> {
    override fun accept(t: T) {
        // False is ignored; null or non-Boolean values make the cast throw.
        if (t as Boolean) {
            callback()
        }
    }
}
