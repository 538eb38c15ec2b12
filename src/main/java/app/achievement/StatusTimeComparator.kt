package app.achievement

import com.ralnedex.lingoskill.`object`.ReviewSp

/**
 * Orders review records by lastStatus, ignoring case, and then by lastTime ascending when the
 * statuses are equal.
 */
object StatusTimeComparator : Comparator<ReviewSp> {
    override fun compare(o1: ReviewSp, o2: ReviewSp): Int {
        var result = o1.lastStatus.compareTo(o2.lastStatus, ignoreCase = true)
        if (result == 0) {
            result = o1.lastTime.compareTo(o2.lastTime)
        }
        return result
    }
}
