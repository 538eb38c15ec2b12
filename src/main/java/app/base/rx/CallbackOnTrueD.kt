/*
 * Casts each emitted item to Boolean; only true invokes the callback.
 */
package app.base.rx

class CallbackOnTrueD<T>(private val callback: Callback) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        if (t as Boolean) {
            callback()
        }
    }
}
