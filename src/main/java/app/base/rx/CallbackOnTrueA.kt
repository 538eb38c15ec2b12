/*
 * RxJava consumer that runs the callback only for true items; non-Boolean items throw
 * ClassCastException.
 */
package app.base.rx

class CallbackOnTrueA<T>(private val callback: Callback) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        if (t as Boolean) {
            callback.invoke()
        }
    }
}
