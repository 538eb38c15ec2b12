/*
 * Orders review records by lastStatus, ignoring case.
 */
package app.achievement

import com.ralnedex.lingoskill.`object`.ReviewSp

object StatusComparator : Comparator<ReviewSp> {
    override fun compare(o1: ReviewSp, o2: ReviewSp): Int {
        return o1.lastStatus.compareTo(o2.lastStatus, ignoreCase = true)
    }
}
