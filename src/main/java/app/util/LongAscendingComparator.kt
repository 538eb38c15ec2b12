/*
 * Orders Longs ascending; for example, compare(3, 7) returns -1 and compare(7, 3) returns 1.
 */
package app.util

object LongAscendingComparator: Comparator<Long> {
    override fun compare(o1: Long, o2: Long): Int {
        return if (o1 < o2) -1 else if (o1 == o2) 0 else 1
    }
}
