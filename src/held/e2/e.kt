/*
 * Runs the initializer on the first read of value and returns the stored result afterwards; a
 * cachedValue equal to f.a means nothing is stored yet.
 */
package e2

import java.io.Serializable

class e<out T>(initializer: () -> T, lock: Any? = null) : a<T>,
    Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var cachedValue: Any? = f.a
    private val lock: Any = lock ?: this

    override val value: T
        get() {
            val cached = cachedValue
            if (cached !== f.a) {
                return cached as T
            } else {
                return synchronized(lock) {
                    // Rechecked under the lock so that two threads which both saw f.a run the
                    // initializer only once.
                    val _cached = cachedValue
                    if (_cached !== f.a) {
                        (_cached as T)
                    } else {
                        val initializerFunction = initializer!!
                        val newVal = initializerFunction()
                        cachedValue = newVal
                        // Cleared after the result is stored so that whatever the initializer
                        // captured can be released.
                        initializer = null
                        newVal
                    }
                }
            }
        }

    override fun toString(): String =
        if (cachedValue !== f.a) value.toString() else "Lazy value not initialized yet."
}
