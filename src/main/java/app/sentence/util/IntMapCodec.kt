package app.sentence.util

import android.util.SparseIntArray

/**
 * An Int -> Int map stored as text, "key:value;" per entry (the Int form of LongIntMapCodec).
 * Text that doesn't parse gives an empty map.
 */
class IntMapCodec {
    val map = SparseIntArray()

    fun serialize(): String {
        val builder = StringBuilder()
        for (i in 0 until map.size()) {
            builder.append(map.keyAt(i)).append(":").append(map.valueAt(i)).append(";")
        }
        return builder.toString()
    }

    companion object {
        @JvmStatic
        fun parse(text: String?): IntMapCodec {
            val codec = IntMapCodec()
            try {
                for (pair in text!!.split(";")) {
                    if (pair.isEmpty()) continue
                    val values = pair.split(":")
                    codec.map.put(values[0].toInt(), values[1].toInt())
                }
            } catch (e: Exception) {
                codec.map.clear()
            }
            return codec
        }
    }
}
