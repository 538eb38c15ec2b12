/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer and discards the function's result.
 */
package d2.a.e0

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class b(val a: Function1<Any?, Any?>) : Consumer<Any?> {
    override fun accept(o: Any?) {
        a.invoke(o)
    }
}
