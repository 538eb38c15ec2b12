/*
 * Consumer that casts each item to Boolean and fires the callback on true.
 */
package app.base.rx

class CallbackOnTrueB<T>(private val callback: Callback) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        if (t as Boolean) {
            callback()
        }
    }
}
