/*
 * Turns an encoded string back into text: each ASCII letter is shifted, the result is
 * Base64-decoded, and the bytes are read as UTF-8. Null input comes back as null.
 */
package app.util

import android.util.Base64
import java.io.UnsupportedEncodingException

object StringDecoder {
    // Shifts every letter back by one (a -> z, A -> Z), then Base64-decodes the result as UTF-8.
    fun decode(s: String?, key: String = "", i: Int = 0): String? {
        var result: String? = s
        if (s != null) {
            val stringBuilder = StringBuilder()
            // Only ASCII letters change; digits, '+', '/' and '=' pass through unchanged. For
            // example, "b" becomes "a" and "a" wraps to "z".
            for (index in 0 until result!!.length) {
                var added = result[index].code
                // 97 and 65 are the codes of 'a' and 'A', and they wrap to 122 ('z') and 90 ('Z').
                if (added == 97) {
                    added = 122
                } else if (added == 65) {
                    added = 90
                } else if (97 <= added && added <= 122 || 65 <= added && added <= 90) {
                    added--
                }
                stringBuilder.append(added.toChar())
            }
            // Malformed Base64 makes `Base64.decode` throw `IllegalArgumentException`, which is
            // not caught here and reaches the caller.
            try {
                result = String(
                    Base64.decode(
                        stringBuilder.toString().toByteArray(charset("UTF-8")), 2
                    ), charset("UTF-8")
                )
            } catch (e: UnsupportedEncodingException) {
                // Encoding failures are rethrown unchecked, so callers need no checked-exception
                // handling.
                throw RuntimeException(e)
            } catch (e: NullPointerException) {
                throw RuntimeException(e)
            }
        }

        return result
    }
}
