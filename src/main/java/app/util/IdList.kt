/*
 * Parses delimited number lists into an `Int` list or a `Long` array, trimming whitespace and
 * skipping empty entries.
 */
package app.util

fun parseIntList(idList: String, separator: String): List<Int> {
    val out = mutableListOf<Int>()
    // `separator` is treated as a regex, so characters such as '.' or '|' must be escaped.
    val parts = idList.split(separator.toRegex())
    // drop trailing empty parts
    val rtrimEnd =
        parts.indexOfLast { it.isNotEmpty() }.takeIf { it >= 0 }?.let { parts.subList(0, it + 1) }
            ?: emptyList()
    // For example, "1;2;;3;" splits into "1", "2", "", "3", "". The trailing "" is dropped above
    // and the inner "" is skipped here, giving 1, 2, 3.
    for (id in rtrimEnd) {
        if (id == "")
            continue
        val trimmed = id.trim { it <= ' ' }
        // Text that is not numeric after trimming makes `toInt` throw `NumberFormatException`.
        out.add(trimmed.toInt())
    }
    return out
}

@JvmName("parseLongArrayOf")
fun String.parseLongArray(): Array<Long> = parseLongArray(this)

fun parseLongArray(idList: String): Array<Long> {
    val out = mutableListOf<Long>()
    val parts = idList.split(";".toRegex())
    // drop trailing empty parts
    val rtrimEnd =
        parts.indexOfLast { it.isNotEmpty() }.takeIf { it >= 0 }?.let { parts.subList(0, it + 1) }
            ?: emptyList()

    for (id in rtrimEnd) {
        if (id == "")
            continue
        val trimmed = id.trim { it <= ' ' }
        // `Long` parsing follows the same rules, with ';' as the fixed separator.
        out.add(trimmed.toLong())
    }
    return out.toTypedArray()
}
