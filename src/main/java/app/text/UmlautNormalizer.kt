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

        val str = sb.toString()
        var i1 = 0
        var i2 = str.length - 1

        // trim characters up to and including space from both ends
        var a1 = false
        // Empty or all-blank input leaves i1 past i2, so an empty string is returned.
        while (i1 <= i2) {
            val a2 = (if (a1) str[i2] else str[i1]) <= ' '
            if (a1) {
                if (!a2) {
                    break
                }
                --i2
            } else if (a2) {
                ++i1
            } else {
                a1 = true
            }
        }

        return str.subSequence(i1, i2 + 1).toString()
    }
}
