/*
 * Turns a semicolon-separated string into a list of trimmed entries.
 */
package app.util

// Splits on ';' and returns the trimmed, non-blank parts.
fun splitTrimmed(input: String?): MutableList<String> {
    val result = ArrayList<String>()
    // Null or blank input gives an empty list; " a; ;b;" splits into [a, " ", b, ""], then drops
    // and filters down to [a, b].
    input?.trim { it <= ' ' }?.takeIf { it.isNotEmpty() }?.let { text ->
        text.split(";")
            .dropLastWhile { it.isEmpty() }
            .filter { it.trim { char -> char <= ' ' } != "" }
            .mapTo(result) { it.trim { char -> char <= ' ' } }
    }
    return result
}
