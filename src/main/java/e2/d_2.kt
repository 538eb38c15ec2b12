/*
 * A serializable container whose nested a wraps a Throwable and compares by it; the companion's a
 * returns that throwable when given an a, otherwise null.
 */
package e2

import app.util2.CommonUtils
import java.io.Serializable

class d_2<out T> : Serializable {
    class a(
        val a_4: Throwable
    ) : Serializable {
        override fun equals(other: Any?): Boolean = other is a && a_4 == other.a_4

        override fun hashCode(): Int {
            return a_4.hashCode()
        }

        override fun toString(): String {
            return CommonUtils.newBuilderString("Failure(").append(a_4).append(')').toString()
        }
    }

    companion object {
        @JvmStatic
        fun a(outcome: Any?): Throwable? =
            (outcome as? a)?.a_4
    }
}
