package app.cipher

import app.util.StringDecoder
import app.util.DimenUtils

class ShiftCipher {

    /**
     * The value is Base64-encoded, then each ASCII letter is shifted; any exception gives null instead
     * of a value.
     */
    fun shiftLetters(entityProperty: String): String? {
        return try {
            val name = DimenUtils.base64Encode(entityProperty.toByteArray())
            val sb = StringBuilder()
            // Shift every letter one place forward, wrapping z to a and Z to A
            for (ch in name) {
                when {
                    ch == 'z' -> sb.append('a')
                    ch == 'Z' -> sb.append('A')
                    // The ranges stop at 'y' and 'Y', so +1 stays a letter, e.g. 'c' becomes 'd';
                    // other characters pass unchanged.
                    ch in 'a'..'y' || ch in 'A'..'Y' -> sb.append((ch.toInt() + 1).toChar())
                    else -> sb.append(ch)
                }
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun decodeValue(databaseValue: String): String? {
        return try {
            StringDecoder.decode(databaseValue)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
