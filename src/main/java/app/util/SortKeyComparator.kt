/*
 * Orders AchievementStats daily entries by ascending date, computed as the difference of their
 * dates; a shared instance is exposed.
 */
package app.util

class SortKeyComparator : Comparator<AchievementStats.DailyEntry> {
    override fun compare(o1: AchievementStats.DailyEntry, o2: AchievementStats.DailyEntry): Int {
        return o1.date - o2.date
    }

    companion object {
        @JvmField
        val instance = SortKeyComparator()
    }
}
