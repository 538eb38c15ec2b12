/*
 * Describes a fixed table of 15 rows by 8 columns to a TableDataSource consumer. The table is one
 * tab-separated literal of 120 entries, with "ALL" first. getRowHeader and getColumnHeader pick
 * entries from this list by position. getItem wraps the entry at a cell in a KOCharMelletia and
 * fills its melletia from the shared KoCharRepository, creating that repository on first use.
 * Every call splits the literal again, so nothing is cached between calls.
 */
package app.korean.melletia

import android.content.Context

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.KOCharMelletia

import app.db.version.KoCharRepository

class ConsonantTable : TableDataSource<String, String, String, KOCharMelletia> {

    /**
     * Eight entries per row. getItem uses this value as the row stride, but getRowHeader writes 8
     * directly, so the two must change together.
     */
    override fun getColumnCount() = 8

    /**
     * 15 rows of 8 columns gives 120 cells, which is exactly the number of entries in the literal.
     * A larger count would index past the end of the array and throw.
     */
    override fun getRowCount() = 15

    /**
     * Returns the first entry of the given row. For example, row 2 reads index 2*8 = 16, and row 0
     * reads "ALL".
     */
    override fun getRowHeader(row: Int): String {
        return "ALL\t\u3131\t\u3134\t\u3137\t\u3139\t\u3141\t\u3142\t\u3147\t\uac00\t\uac01\t\uac04\t\uac07\t\uac08\t\uac10\t\uac11\t\uac15\t\ub098\t\ub099\t\ub09c\t\ub09f\t\ub0a0\t\ub0a8\t\ub0a9\t\ub0ad\t\ub2e4\t\ub2e5\t\ub2e8\t\ub2eb\t\ub2ec\t\ub2f4\t\ub2f5\t\ub2f9\t\ub77c\t\ub77d\t\ub780\t\ub783\t\ub784\t\ub78c\t\ub78d\t\ub791\t\ub9c8\t\ub9c9\t\ub9cc\t\ub9cf\t\ub9d0\t\ub9d8\t\ub9d9\t\ub9dd\t\ubc14\t\ubc15\t\ubc18\t\ubc1b\t\ubc1c\t\ubc24\t\ubc25\t\ubc29\t\uc0ac\t\uc0ad\t\uc0b0\t\uc0b3\t\uc0b4\t\uc0bc\t\uc0bd\t\uc0c1\t\uc544\t\uc545\t\uc548\t\uc54b\t\uc54c\t\uc554\t\uc555\t\uc559\t\uc790\t\uc791\t\uc794\t\uc797\t\uc798\t\uc7a0\t\uc7a1\t\uc7a5\t\ucc28\t\ucc29\t\ucc2c\t\ucc2f\t\ucc30\t\ucc38\t\ucc39\t\ucc3d\t\uce74\t\uce75\t\uce78\t\uce7b\t\uce7c\t\uce84\t\uce85\t\uce89\t\ud0c0\t\ud0c1\t\ud0c4\t\ud0c7\t\ud0c8\t\ud0d0\t\ud0d1\t\ud0d5\t\ud30c\t\ud30d\t\ud310\t\ud313\t\ud314\t\ud31c\t\ud31d\t\ud321\t\ud558\t\ud559\t\ud55c\t\ud55f\t\ud560\t\ud568\t\ud569\t\ud56d"
            .split("\t").dropLastWhile { it.isEmpty() }
            .toTypedArray()[row * 8]
    }

    /**
     * Column headers are the entries of row 0, so the index is the column itself. Column 0 returns
     * "ALL", the same entry as row header 0.
     */
    override fun getColumnHeader(column: Int): String {
        return "ALL\t\u3131\t\u3134\t\u3137\t\u3139\t\u3141\t\u3142\t\u3147\t\uac00\t\uac01\t\uac04\t\uac07\t\uac08\t\uac10\t\uac11\t\uac15\t\ub098\t\ub099\t\ub09c\t\ub09f\t\ub0a0\t\ub0a8\t\ub0a9\t\ub0ad\t\ub2e4\t\ub2e5\t\ub2e8\t\ub2eb\t\ub2ec\t\ub2f4\t\ub2f5\t\ub2f9\t\ub77c\t\ub77d\t\ub780\t\ub783\t\ub784\t\ub78c\t\ub78d\t\ub791\t\ub9c8\t\ub9c9\t\ub9cc\t\ub9cf\t\ub9d0\t\ub9d8\t\ub9d9\t\ub9dd\t\ubc14\t\ubc15\t\ubc18\t\ubc1b\t\ubc1c\t\ubc24\t\ubc25\t\ubc29\t\uc0ac\t\uc0ad\t\uc0b0\t\uc0b3\t\uc0b4\t\uc0bc\t\uc0bd\t\uc0c1\t\uc544\t\uc545\t\uc548\t\uc54b\t\uc54c\t\uc554\t\uc555\t\uc559\t\uc790\t\uc791\t\uc794\t\uc797\t\uc798\t\uc7a0\t\uc7a1\t\uc7a5\t\ucc28\t\ucc29\t\ucc2c\t\ucc2f\t\ucc30\t\ucc38\t\ucc39\t\ucc3d\t\uce74\t\uce75\t\uce78\t\uce7b\t\uce7c\t\uce84\t\uce85\t\uce89\t\ud0c0\t\ud0c1\t\ud0c4\t\ud0c7\t\ud0c8\t\ud0d0\t\ud0d1\t\ud0d5\t\ud30c\t\ud30d\t\ud310\t\ud313\t\ud314\t\ud31c\t\ud31d\t\ud321\t\ud558\t\ud559\t\ud55c\t\ud55f\t\ud560\t\ud568\t\ud569\t\ud56d"
            .split("\t").dropLastWhile { it.isEmpty() }
            .toTypedArray()[column]
    }

    /**
     * getItem(0, 0) also yields "ALL", which is passed to getMelletia2 like any other cell.
     */
    override fun getItem(row: Int, column: Int): KOCharMelletia {
        // This is the same literal as in both header methods. It is repeated in each method, so an
        // edit must be made in all three places to keep headers and items aligned.
        val text = "ALL\t\u3131\t\u3134\t\u3137\t\u3139\t\u3141\t\u3142\t\u3147\t\uac00\t\uac01\t\uac04\t\uac07\t\uac08\t\uac10\t\uac11\t\uac15\t\ub098\t\ub099\t\ub09c\t\ub09f\t\ub0a0\t\ub0a8\t\ub0a9\t\ub0ad\t\ub2e4\t\ub2e5\t\ub2e8\t\ub2eb\t\ub2ec\t\ub2f4\t\ub2f5\t\ub2f9\t\ub77c\t\ub77d\t\ub780\t\ub783\t\ub784\t\ub78c\t\ub78d\t\ub791\t\ub9c8\t\ub9c9\t\ub9cc\t\ub9cf\t\ub9d0\t\ub9d8\t\ub9d9\t\ub9dd\t\ubc14\t\ubc15\t\ubc18\t\ubc1b\t\ubc1c\t\ubc24\t\ubc25\t\ubc29\t\uc0ac\t\uc0ad\t\uc0b0\t\uc0b3\t\uc0b4\t\uc0bc\t\uc0bd\t\uc0c1\t\uc544\t\uc545\t\uc548\t\uc54b\t\uc54c\t\uc554\t\uc555\t\uc559\t\uc790\t\uc791\t\uc794\t\uc797\t\uc798\t\uc7a0\t\uc7a1\t\uc7a5\t\ucc28\t\ucc29\t\ucc2c\t\ucc2f\t\ucc30\t\ucc38\t\ucc39\t\ucc3d\t\uce74\t\uce75\t\uce78\t\uce7b\t\uce7c\t\uce84\t\uce85\t\uce89\t\ud0c0\t\ud0c1\t\ud0c4\t\ud0c7\t\ud0c8\t\ud0d0\t\ud0d1\t\ud0d5\t\ud30c\t\ud30d\t\ud310\t\ud313\t\ud314\t\ud31c\t\ud31d\t\ud321\t\ud558\t\ud559\t\ud55c\t\ud55f\t\ud560\t\ud568\t\ud569\t\ud56d"
        val kos = text.split("\t").dropLastWhile { it.isEmpty() }.toTypedArray()

        return KOCharMelletia().apply {
            // Row-major lookup: row 3, column 5 reads 3*8+5 = 29. Cells in row 0 and column 0
            // therefore hold the header entries themselves.
            character = kos[row*getColumnCount() + column]
            // Lazily create the shared repository (double-checked locking)
            if (KoCharRepository.instance == null) {
                synchronized(KoCharRepository::class.java) {
                    if (KoCharRepository.instance == null) {
                        // The repository is built from the application object. The !! throws
                        // NullPointerException if the application has not been set yet.
                        KoCharRepository.instance = KoCharRepository(LingoSkillApplication.app!!)
                    }
                }
            }
            // Each call builds a new KOCharMelletia and queries the repository again for the
            // chosen entry.
            melletia = KoCharRepository.instance!!.getMelletia2(character)
        }
    }

    /**
     * The context parameter is ignored. The label comes from the string resource all, read through
     * the application's own context.
     */
    override fun getFirstHeader(context: Context): String {
        return LingoSkillApplication.app.applicationContext.resources.getString(R.string.all)
    }
}
