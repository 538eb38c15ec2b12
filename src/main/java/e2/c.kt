/*
 * Holds an immutable, serializable pair whose string form is both values in parentheses, so a_4 =
 * 1 and b = "x" print as (1, x).
 */
package e2

import app.util2.CommonUtils
import java.io.Serializable

data class c<out A, out B>(val a_4: A, val b: B) : Serializable {
    override fun toString(): String {
        return CommonUtils.newStringBuilderChar('(').append(a_4).append(", ").append(b)
            .append(')').toString()
    }
}
