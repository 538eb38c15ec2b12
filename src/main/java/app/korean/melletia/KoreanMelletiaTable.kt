/*
 * Serves a fixed grid of syllable cells to a table view by slicing one tab-separated string with a
 * row-major index. Row headers, column headers and cells all index the same split array, with
 * getColumnCount as the row stride, so the headers are cells of the grid itself. getItem wraps a
 * cell in a KOCharMelletia and fills its melletia field from a lazily created, process-wide
 * KoCharRepository.
 */
package app.korean.melletia

import android.content.Context
import app.db.version.KoCharRepository
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.KOCharMelletia

// Syllable table of 20 rows with 7 cells each; the first cell of a row is its header
class KoreanMelletiaTable : TableDataSource<String, String, String, KOCharMelletia> {
    /**
     * Takes the cell at column 0 of the row; for example, row 2 reads index 2 * 7 = 14, and a row
     * outside 0..19 throws ArrayIndexOutOfBoundsException.
     */
    override fun getRowHeader(row: Int): String {
        // The string is split again on every call, and dropLastWhile discards empty trailing
        // pieces so that a trailing tab would not add a cell.
        return "ALL\t\u3151\t\u3155\t\u315b\t\u3160\t\u3152\t\u3156\t\u3131\t\uac38\t\uaca8\t\uad50\t\uaddc\t\uac54\t\uacc4\t\u3134\t\ub0d0\t\ub140\t\ub1e8\t\ub274\t\ub0ec\t\ub15c\t\u3137\t\ub31c\t\ub38c\t\ub434\t\ub4c0\t\ub338\t\ub3a8\t\u3139\t\ub7b4\t\ub824\t\ub8cc\t\ub958\t\ub7d0\t\ub840\t\u3141\t\uba00\t\uba70\t\ubb18\t\ubba4\t\uba1c\t\uba8c\t\u3142\t\ubc4c\t\ubcbc\t\ubd64\t\ubdf0\t\ubc68\t\ubcd8\t\u3145\t\uc0e4\t\uc154\t\uc1fc\t\uc288\t\uc100\t\uc170\t\u3147\t\uc57c\t\uc5ec\t\uc694\t\uc720\t\uc598\t\uc608\t\u3148\t\uc7c8\t\uc838\t\uc8e0\t\uc96c\t\uc7e4\t\uc854\t\u314a\t\ucc60\t\uccd0\t\ucd78\t\uce04\t\ucc7c\t\uccec\t\u314b\t\uceac\t\ucf1c\t\ucfc4\t\ud050\t\ucec8\t\ucf38\t\u314c\t\ud0f8\t\ud168\t\ud210\t\ud29c\t\ud114\t\ud184\t\u314d\t\ud344\t\ud3b4\t\ud45c\t\ud4e8\t\ud360\t\ud3d0\t\u314e\t\ud590\t\ud600\t\ud6a8\t\ud734\t\ud5ac\t\ud61c\t\u3132\t\uae84\t\uaef4\t\uaf9c\t\ub028\t\uaea0\t\uaf10\t\u3138\t\ub568\t\ub5d8\t\ub680\t\ub70c\t\ub584\t\ub5f4\t\u3143\t\ube98\t\ubf08\t\ubfb0\t\uc03c\t\ubeb4\t\ubf24\t\u3146\t\uc330\t\uc3a0\t\uc448\t\uc4d4\t\uc34c\t\uc3bc\t\u3149\t\uca14\t\uca84\t\ucb2c\t\ucbb8\t\uca30\t\ucaa0"
            .split("\t")
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()[row * getColumnCount()]
    }

    override fun getColumnHeader(column: Int): String {
        val str = "ALL\t\u3151\t\u3155\t\u315b\t\u3160\t\u3152\t\u3156\t\u3131\t\uac38\t\uaca8\t\uad50\t\uaddc\t\uac54\t\uacc4\t\u3134\t\ub0d0\t\ub140\t\ub1e8\t\ub274\t\ub0ec\t\ub15c\t\u3137\t\ub31c\t\ub38c\t\ub434\t\ub4c0\t\ub338\t\ub3a8\t\u3139\t\ub7b4\t\ub824\t\ub8cc\t\ub958\t\ub7d0\t\ub840\t\u3141\t\uba00\t\uba70\t\ubb18\t\ubba4\t\uba1c\t\uba8c\t\u3142\t\ubc4c\t\ubcbc\t\ubd64\t\ubdf0\t\ubc68\t\ubcd8\t\u3145\t\uc0e4\t\uc154\t\uc1fc\t\uc288\t\uc100\t\uc170\t\u3147\t\uc57c\t\uc5ec\t\uc694\t\uc720\t\uc598\t\uc608\t\u3148\t\uc7c8\t\uc838\t\uc8e0\t\uc96c\t\uc7e4\t\uc854\t\u314a\t\ucc60\t\uccd0\t\ucd78\t\uce04\t\ucc7c\t\uccec\t\u314b\t\uceac\t\ucf1c\t\ucfc4\t\ud050\t\ucec8\t\ucf38\t\u314c\t\ud0f8\t\ud168\t\ud210\t\ud29c\t\ud114\t\ud184\t\u314d\t\ud344\t\ud3b4\t\ud45c\t\ud4e8\t\ud360\t\ud3d0\t\u314e\t\ud590\t\ud600\t\ud6a8\t\ud734\t\ud5ac\t\ud61c\t\u3132\t\uae84\t\uaef4\t\uaf9c\t\ub028\t\uaea0\t\uaf10\t\u3138\t\ub568\t\ub5d8\t\ub680\t\ub70c\t\ub584\t\ub5f4\t\u3143\t\ube98\t\ubf08\t\ubfb0\t\uc03c\t\ubeb4\t\ubf24\t\u3146\t\uc330\t\uc3a0\t\uc448\t\uc4d4\t\uc34c\t\uc3bc\t\u3149\t\uca14\t\uca84\t\ucb2c\t\ucbb8\t\uca30\t\ucaa0"
        // Indexes the array directly, so column headers are the cells of row 0; for example,
        // column 3 gives index 3.
        return str.split("\t")
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()[column]
    }

    override fun getItem(row: Int, column: Int): KOCharMelletia {
        // Row-major position; for example, row 1, column 3 gives 1 * 7 + 3 = 10.
        val index = row * getColumnCount() + column

        val s = "ALL\t\u3151\t\u3155\t\u315b\t\u3160\t\u3152\t\u3156\t\u3131\t\uac38\t\uaca8\t\uad50\t\uaddc\t\uac54\t\uacc4\t\u3134\t\ub0d0\t\ub140\t\ub1e8\t\ub274\t\ub0ec\t\ub15c\t\u3137\t\ub31c\t\ub38c\t\ub434\t\ub4c0\t\ub338\t\ub3a8\t\u3139\t\ub7b4\t\ub824\t\ub8cc\t\ub958\t\ub7d0\t\ub840\t\u3141\t\uba00\t\uba70\t\ubb18\t\ubba4\t\uba1c\t\uba8c\t\u3142\t\ubc4c\t\ubcbc\t\ubd64\t\ubdf0\t\ubc68\t\ubcd8\t\u3145\t\uc0e4\t\uc154\t\uc1fc\t\uc288\t\uc100\t\uc170\t\u3147\t\uc57c\t\uc5ec\t\uc694\t\uc720\t\uc598\t\uc608\t\u3148\t\uc7c8\t\uc838\t\uc8e0\t\uc96c\t\uc7e4\t\uc854\t\u314a\t\ucc60\t\uccd0\t\ucd78\t\uce04\t\ucc7c\t\uccec\t\u314b\t\uceac\t\ucf1c\t\ucfc4\t\ud050\t\ucec8\t\ucf38\t\u314c\t\ud0f8\t\ud168\t\ud210\t\ud29c\t\ud114\t\ud184\t\u314d\t\ud344\t\ud3b4\t\ud45c\t\ud4e8\t\ud360\t\ud3d0\t\u314e\t\ud590\t\ud600\t\ud6a8\t\ud734\t\ud5ac\t\ud61c\t\u3132\t\uae84\t\uaef4\t\uaf9c\t\ub028\t\uaea0\t\uaf10\t\u3138\t\ub568\t\ub5d8\t\ub680\t\ub70c\t\ub584\t\ub5f4\t\u3143\t\ube98\t\ubf08\t\ubfb0\t\uc03c\t\ubeb4\t\ubf24\t\u3146\t\uc330\t\uc3a0\t\uc448\t\uc4d4\t\uc34c\t\uc3bc\t\u3149\t\uca14\t\uca84\t\ucb2c\t\ucbb8\t\uca30\t\ucaa0"
        val melletia = s
            .split("\t")
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()[index]
        // A fresh KOCharMelletia is built on each call, and nothing is kept between calls.
        val korean = KOCharMelletia()
        korean.character = melletia

        // Lazily create the shared repository instance
        if (KoCharRepository.instance == null) {
            synchronized(KoCharRepository::class.java) {
                // Checking again inside the lock stops a thread that waited on it from building a
                // second repository.
                if (KoCharRepository.instance == null) {
                    // Throws NullPointerException if LingoSkillApplication.app has not been set
                    // yet.
                    KoCharRepository.instance = KoCharRepository(LingoSkillApplication.app!!)
                }
            }
        }
        // The repository is looked up by the cell's text, which also becomes the character.
        korean.melletia = KoCharRepository.instance!!.getMelletia2(melletia)
        return korean
    }

    override fun getFirstHeader(context: Context): String {
        // The label comes from the application's resources rather than from the passed context.
        val all_ = LingoSkillApplication.app!!.resources.getString(R.string.all)
        return all_
    }

    override fun getColumnCount(): Int {
        // Row stride for getRowHeader and getItem; changing it re-slices every row of the string.
        return 7
    }

    override fun getRowCount(): Int {
        // With 7 columns, this bounds valid indices to 0..139 of the split string.
        return 20
    }
}
