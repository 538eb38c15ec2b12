/*
 * RxJava consumer calling the callback for true values; false items are ignored.
 */
package app.base.rx

class CallbackOnTrueC<T>(private val callback: Callback) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        if (t as Boolean) {
            callback()
        }
    }
}
