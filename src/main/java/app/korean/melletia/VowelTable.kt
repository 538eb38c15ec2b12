/*
 * Describes a fixed table of 20 rows by 8 columns to a TableDataSource consumer, in the same way
 * as the consonant table but with a different literal. The literal holds 160 tab-separated entries
 * in row-major order. Row 0 is "ALL" followed by seven entries, and every later row starts with
 * its own header entry. The header methods pick entries by position. getItem turns the entry at
 * any cell into a KOCharMelletia whose melletia comes from the lazily created shared
 * KoCharRepository.
 */
package app.korean.melletia

import android.content.Context

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.KOCharMelletia

import app.db.version.KoCharRepository

class VowelTable : TableDataSource<String, String, String, KOCharMelletia> {

    /**
     * Width of each row. getItem multiplies by this value, while getRowHeader multiplies by a
     * literal 8, so both depend on the data being grouped in eights.
     */
    override fun getColumnCount() = 8

    /**
     * 20 rows times 8 columns is 160, which matches the entry count of the literal. Raising the
     * count without adding eight more entries per row makes the last rows throw
     * ArrayIndexOutOfBoundsException.
     */
    override fun getRowCount() = 20

    /**
     * Takes the entry that opens the row: row 1 reads index 8, row 19 reads index 152 (the last
     * row's first entry). Row 0 yields "ALL".
     */
    override fun getRowHeader(row: Int): String {
        return "ALL\t\u3158\t\u3159\t\u315a\t\u315d\t\u315e\t\u315f\t\u3162\t\u3131\t\uacfc\t\uad18\t\uad34\t\uad88\t\uada4\t\uadc0\t\uae14\t\u3134\t\ub194\t\ub1b0\t\ub1cc\t\ub220\t\ub23c\t\ub258\t\ub2ac\t\u3137\t\ub3e0\t\ub3fc\t\ub418\t\ub46c\t\ub488\t\ub4a4\t\ub4f8\t\u3139\t\ub878\t\ub894\t\ub8b0\t\ub904\t\ub920\t\ub93c\t\ub990\t\u3141\t\ubac4\t\ubae0\t\ubafc\t\ubb50\t\ubb6c\t\ubb88\t\ubbdc\t\u3142\t\ubd10\t\ubd2c\t\ubd48\t\ubd9c\t\ubdb8\t\ubdd4\t\ube28\t\u3145\t\uc1a8\t\uc1c4\t\uc1e0\t\uc234\t\uc250\t\uc26c\t\uc2c0\t\u3147\t\uc640\t\uc65c\t\uc678\t\uc6cc\t\uc6e8\t\uc704\t\uc758\t\u3148\t\uc88c\t\uc8a8\t\uc8c4\t\uc918\t\uc934\t\uc950\t\uc9a4\t\u314a\t\ucd24\t\ucd40\t\ucd5c\t\ucdb0\t\ucdcc\t\ucde8\t\uce3c\t\u314b\t\ucf70\t\ucf8c\t\ucfa8\t\ucffc\t\ud018\t\ud034\t\ud088\t\u314c\t\ud1bc\t\ud1d8\t\ud1f4\t\ud248\t\ud264\t\ud280\t\ud2d4\t\u314d\t\ud408\t\ud424\t\ud440\t\ud494\t\ud4b0\t\ud4cc\t\ud520\t\u314e\t\ud654\t\ud670\t\ud68c\t\ud6e0\t\ud6fc\t\ud718\t\ud76c\t\u3132\t\uaf48\t\uaf64\t\uaf80\t\uafd4\t\uaff0\t\ub00c\t\ub060\t\u3138\t\ub62c\t\ub648\t\ub664\t\ub6b8\t\ub6d4\t\ub6f0\t\ub744\t\u3143\t\ubf5c\t\ubf78\t\ubf94\t\ubfe8\t\uc004\t\uc020\t\uc074\t\u3146\t\uc3f4\t\uc410\t\uc42c\t\uc480\t\uc49c\t\uc4b8\t\uc50c\t\u3149\t\ucad8\t\ucaf4\t\ucb10\t\ucb64\t\ucb80\t\ucb9c\t\ucbf0"
            .split("\t").dropLastWhile { it.isEmpty() }
            .toTypedArray()[row * 8]
    }

    /**
     * Only indices 0 to 7 are meaningful, and all of them fall in row 0. A column of 8 or more
     * would return an entry from row 1 instead of a header.
     */
    override fun getColumnHeader(column: Int): String {
        return "ALL\t\u3158\t\u3159\t\u315a\t\u315d\t\u315e\t\u315f\t\u3162\t\u3131\t\uacfc\t\uad18\t\uad34\t\uad88\t\uada4\t\uadc0\t\uae14\t\u3134\t\ub194\t\ub1b0\t\ub1cc\t\ub220\t\ub23c\t\ub258\t\ub2ac\t\u3137\t\ub3e0\t\ub3fc\t\ub418\t\ub46c\t\ub488\t\ub4a4\t\ub4f8\t\u3139\t\ub878\t\ub894\t\ub8b0\t\ub904\t\ub920\t\ub93c\t\ub990\t\u3141\t\ubac4\t\ubae0\t\ubafc\t\ubb50\t\ubb6c\t\ubb88\t\ubbdc\t\u3142\t\ubd10\t\ubd2c\t\ubd48\t\ubd9c\t\ubdb8\t\ubdd4\t\ube28\t\u3145\t\uc1a8\t\uc1c4\t\uc1e0\t\uc234\t\uc250\t\uc26c\t\uc2c0\t\u3147\t\uc640\t\uc65c\t\uc678\t\uc6cc\t\uc6e8\t\uc704\t\uc758\t\u3148\t\uc88c\t\uc8a8\t\uc8c4\t\uc918\t\uc934\t\uc950\t\uc9a4\t\u314a\t\ucd24\t\ucd40\t\ucd5c\t\ucdb0\t\ucdcc\t\ucde8\t\uce3c\t\u314b\t\ucf70\t\ucf8c\t\ucfa8\t\ucffc\t\ud018\t\ud034\t\ud088\t\u314c\t\ud1bc\t\ud1d8\t\ud1f4\t\ud248\t\ud264\t\ud280\t\ud2d4\t\u314d\t\ud408\t\ud424\t\ud440\t\ud494\t\ud4b0\t\ud4cc\t\ud520\t\u314e\t\ud654\t\ud670\t\ud68c\t\ud6e0\t\ud6fc\t\ud718\t\ud76c\t\u3132\t\uaf48\t\uaf64\t\uaf80\t\uafd4\t\uaff0\t\ub00c\t\ub060\t\u3138\t\ub62c\t\ub648\t\ub664\t\ub6b8\t\ub6d4\t\ub6f0\t\ub744\t\u3143\t\ubf5c\t\ubf78\t\ubf94\t\ubfe8\t\uc004\t\uc020\t\uc074\t\u3146\t\uc3f4\t\uc410\t\uc42c\t\uc480\t\uc49c\t\uc4b8\t\uc50c\t\u3149\t\ucad8\t\ucaf4\t\ucb10\t\ucb64\t\ucb80\t\ucb9c\t\ucbf0"
            .split("\t").dropLastWhile { it.isEmpty() }
            .toTypedArray()[column]
    }

    /**
     * Header cells are items too: getItem(0, 0) carries "ALL" and still goes through the melletia
     * lookup.
     */
    override fun getItem(row: Int, column: Int): KOCharMelletia {
        // This literal is duplicated in getRowHeader and getColumnHeader. All three copies must
        // stay identical, or headers and cells will disagree.
        val text = "ALL\t\u3158\t\u3159\t\u315a\t\u315d\t\u315e\t\u315f\t\u3162\t\u3131\t\uacfc\t\uad18\t\uad34\t\uad88\t\uada4\t\uadc0\t\uae14\t\u3134\t\ub194\t\ub1b0\t\ub1cc\t\ub220\t\ub23c\t\ub258\t\ub2ac\t\u3137\t\ub3e0\t\ub3fc\t\ub418\t\ub46c\t\ub488\t\ub4a4\t\ub4f8\t\u3139\t\ub878\t\ub894\t\ub8b0\t\ub904\t\ub920\t\ub93c\t\ub990\t\u3141\t\ubac4\t\ubae0\t\ubafc\t\ubb50\t\ubb6c\t\ubb88\t\ubbdc\t\u3142\t\ubd10\t\ubd2c\t\ubd48\t\ubd9c\t\ubdb8\t\ubdd4\t\ube28\t\u3145\t\uc1a8\t\uc1c4\t\uc1e0\t\uc234\t\uc250\t\uc26c\t\uc2c0\t\u3147\t\uc640\t\uc65c\t\uc678\t\uc6cc\t\uc6e8\t\uc704\t\uc758\t\u3148\t\uc88c\t\uc8a8\t\uc8c4\t\uc918\t\uc934\t\uc950\t\uc9a4\t\u314a\t\ucd24\t\ucd40\t\ucd5c\t\ucdb0\t\ucdcc\t\ucde8\t\uce3c\t\u314b\t\ucf70\t\ucf8c\t\ucfa8\t\ucffc\t\ud018\t\ud034\t\ud088\t\u314c\t\ud1bc\t\ud1d8\t\ud1f4\t\ud248\t\ud264\t\ud280\t\ud2d4\t\u314d\t\ud408\t\ud424\t\ud440\t\ud494\t\ud4b0\t\ud4cc\t\ud520\t\u314e\t\ud654\t\ud670\t\ud68c\t\ud6e0\t\ud6fc\t\ud718\t\ud76c\t\u3132\t\uaf48\t\uaf64\t\uaf80\t\uafd4\t\uaff0\t\ub00c\t\ub060\t\u3138\t\ub62c\t\ub648\t\ub664\t\ub6b8\t\ub6d4\t\ub6f0\t\ub744\t\u3143\t\ubf5c\t\ubf78\t\ubf94\t\ubfe8\t\uc004\t\uc020\t\uc074\t\u3146\t\uc3f4\t\uc410\t\uc42c\t\uc480\t\uc49c\t\uc4b8\t\uc50c\t\u3149\t\ucad8\t\ucaf4\t\ucb10\t\ucb64\t\ucb80\t\ucb9c\t\ucbf0"
        // Splitting on tabs gives 160 entries. dropLastWhile removes any empty strings left at the
        // end of the split result.
        val kos = text.split("\t").dropLastWhile { it.isEmpty() }.toTypedArray()

        return KOCharMelletia().apply {
            // Index is row*8+column. For example, row 2, column 3 gives 19, and row 19, column 7
            // gives 159, the final entry.
            character = kos[row*getColumnCount() + column]
            // Lazily create the shared repository (double-checked locking)
            if (KoCharRepository.instance == null) {
                synchronized(KoCharRepository::class.java) {
                    if (KoCharRepository.instance == null) {
                        // The same double-checked creation appears in ConsonantTable. Whichever
                        // table runs first creates the single instance, and the other reuses it.
                        KoCharRepository.instance = KoCharRepository(LingoSkillApplication.app!!)
                    }
                }
            }
            // The lookup runs for every cell on every call, including header cells. The result is
            // not kept beyond the returned object.
            melletia = KoCharRepository.instance!!.getMelletia2(character)
        }
    }

    /**
     * The supplied context is not used. The text comes from the string resource all through the
     * application context.
     */
    override fun getFirstHeader(context: Context): String {
        return LingoSkillApplication.app.applicationContext.resources.getString(R.string.all)
    }

}
