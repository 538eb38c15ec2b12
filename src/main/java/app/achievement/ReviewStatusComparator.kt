/*
 * Orders ReviewSp items by lastStatus, ignoring letter case; any other argument type throws
 * ClassCastException.
 */
package app.achievement

import com.ralnedex.lingoskill.`object`.ReviewSp

object ReviewStatusComparator : Comparator<Any> {
    override fun compare(lhs: Any, rhs: Any): Int {
        val p1 = lhs as ReviewSp
        val p2 = rhs as ReviewSp
        return p1.lastStatus.compareTo(p2.lastStatus, true)
    }
}
