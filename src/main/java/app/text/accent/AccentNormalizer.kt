/*
 * Turns a string into a plain-letter code form: a whole-string key in charMap returns its value at
 * once; otherwise each character that has a one-character key is replaced (á gives "a1", ü gives
 * "v1") and the result is trimmed at both ends. charMap is filled once in init from tab-separated
 * lines.
 */
package app.text.accent

class AccentNormalizer {
    val charMap = HashMap<String, String>()

    init {
        charMap.clear()
        val data = ("á\ta1\n" +
                "é\te1\n" +
                "í\ti1\n" +
                "ó\to1\n" +
                "ú\tu1\n" +
                "ñ\tn1\n" +
                "Á\ta1\n" +
                "É\te1\n" +
                "Í\ti1\n" +
                "Ó\to1\n" +
                "Ú\tu1\n" +
                "Ñ\tn1\n" +
                "ü\tv1\n" +
                "llave (es)\t1\n" +
                "llave\t1\n" +
                "llevar (es)\t2\n" +
                "llevar\t2\n" +
                "pollito (es)\t3\n" +
                "pollito\t3\n" +
                "llorar (es)\t4\n" +
                "llorar\t4\n" +
                "lluvia (es)\t5\n" +
                "lluvia\t5\n" +
                "manzana (es)\t6\n" +
                "manzana\t6\n" +
                "marzo (es)\t7\n" +
                "marzo\t7\n" +
                "zumo (es)\t8\n" +
                "zumo\t8\n" +
                "princesa (es)\t9\n" +
                "princesa\t9\n" +
                "príncipe (es)\t10\n" +
                "príncipe\t10\n" +
                "llave (mx)\t11\n" +
                "llevar (mx)\t12\n" +
                "pollito (mx)\t13\n" +
                "llorar (mx)\t14\n" +
                "lluvia (mx)\t15\n" +
                "manzana (mx)\t16\n" +
                "marzo (mx)\t17\n" +
                "zumo (mx)\t18\n" +
                "princesa (mx)\t19\n" +
                "príncipe (mx)\t20\n" +
                "en vano\t21").split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        data.forEach {
            val list = it.split("\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Text before the tab is the key and text after it the value, so each line needs a tab
            // followed by a non-empty value.
            charMap[list[0]] = list[1]
        }
    }

    fun normalizeText(charStr: String): String {
        // A whole-string hit is returned untrimmed, so "llave" gives "1" while " llave" goes
        // through the per-character path.
        if (charMap.containsKey(charStr)) {
            return charMap[charStr]!!
        } else {
            val sb = StringBuilder()
            charStr.forEach {
                var c = it.toString()
                if (charMap.containsKey(c)) {
                    c = charMap.get(c)!!
                }
                sb.append(c)
            }

            var st = 0
            var end = sb.length - 1
            val sep = " "

            var trimmedStart = false
            while (st <= end) {
                val startChar = sb.toString()[if (trimmedStart) end else st].toString()

                if (!trimmedStart) {
                    // Comparing one-character strings with " " trims every character whose code is
                    // at most a space, tabs and newlines included.
                    if (startChar <= sep) st++ else trimmedStart = true
                } else {
                    if (startChar <= sep) end-- else break
                }
            }
            // The tail is cut before the head so end still indexes the untrimmed buffer; "  n1 "
            // gives st 2, end 3 and the result "n1", and empty input skips the loop and comes back
            // empty.
            sb.delete(end + 1, sb.length)
            sb.delete(0, st)

            return sb.toString()
        }
    }
}
