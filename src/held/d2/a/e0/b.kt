package d2.a.e0

import d2.a.a0.f
import e2.k.b.l

/**
 * Forwards each accepted value to a and drops the result.
 */
class b(val a: l<Any?, Any?>) : f<Any?> {
    override fun accept(o: Any?) {
        a.invoke(o)
    }
}
