package app.text

/**
 * Replaces German umlauts and sharp s with ASCII codes and trims the result.
 */
class UmlautNormalizer() {

    val charMap = HashMap<String, String>()

    init {
        charMap.clear()
        "Ä\ta1\nÖ\to1\nÜ\tu1\nẞ\t#1\nä\ta1\nö\to1\nü\tu1\nß\t#1"
                .split("\n")
                .dropLastWhile { it.isEmpty() }
                .forEach {
                    // Each entry is "<char>\t<code>". Upper and lower case map to the same code.
                    val ab = it.split("\t").dropLastWhile { it.isEmpty() }.toTypedArray()
                    charMap[ab[0]] = ab[1]
                }
    }

    fun normalize(charStr: String): String {
        val sb = StringBuilder()
        // Characters are replaced one by one, e.g. " Über " becomes "u1ber" after trimming.
        for (i in 0 until charStr.length) {
            val sub = charStr[i].toString()
            sb.append(if (charMap.containsKey(sub)) charMap[sub]!! else sub)
        }

        val text = sb.toString()
        var startIndex = 0
        var endIndex = text.length - 1

        // trim characters up to and including space from both ends
        var startFound = false
        // Empty or all-blank input leaves startIndex past endIndex, so an empty string is returned.
        while (startIndex <= endIndex) {
            val match = (if (startFound) text[endIndex] else text[startIndex]) <= ' '
            if (startFound) {
                if (!match) {
                    break
                }
                --endIndex
            } else if (match) {
                ++startIndex
            } else {
                startFound = true
            }
        }

        return text.subSequence(startIndex, endIndex + 1).toString()
    }
}
