/*
 * Orders history entries in ascending order by their leading timestamp field, which must parse as
 * a long.
 */
package app.achievement

object SrsEntryComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val t1 = o1.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toLong()
        val t2 = o2.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toLong()
        return t1.compareTo(t2)
    }
}
