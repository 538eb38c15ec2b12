/*
 * Builds the path of a character's audio file from the current key language and plays it through
 * the adapter's player when the view is clicked. The key language picks both a directory and a
 * file-name prefix from two matching `when` tables. A code found in neither table falls back to
 * `dataDir` and an empty prefix.
 */
package app.learn.banner

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LDCharacter
import com.ralnedex.lingoskill.ui.learn.adapter.LessonFinishSummaryAdapter

class AudioPlayAction(private val adapter: LessonFinishSummaryAdapter, private val character: LDCharacter, holder: BaseViewHolder) : (View) -> Unit {
    // Plays the melletia audio file of the character.
    override fun invoke(it: View) {
            val player = adapter.player
            // This table and the prefix table below must list the same codes. A code added to only
            // one of them pairs a directory with the wrong prefix.
            val mainDir = LingoSkillApplication.env().run {
                when (keyLanguage) {
                    1, 12 -> jsMainDir
                    2, 13 -> koMainDir
                    3, 18 -> enMainDir
                    4, 14 -> esMainDir
                    5, 15 -> frMainDir
                    6, 16 -> deMainDir
                    8, 17 -> ptMainDir
                    19 -> jpupupMainDir
                    20 -> krupupMainDir
                    21, 22 -> ruMainDir
                    23, 24 -> itMainDir
                    25, 26 -> arMainDir
                    else -> dataDir
                }
            }
            // For example, with key language 4 and audioName "a", this builds "escn-zy-a.mp3".
            val fileName = StringBuilder()
                    .append(when (LingoSkillApplication.env().keyLanguage) {
                        1, 12 -> "jpcn"
                        // As in the directory table, 13 shares the Korean
                        // prefix.
                        2, 13 -> "krcn"
                        3, 18 -> "encn"
                        4, 14 -> "escn"
                        5, 15 -> "frcn"
                        6, 16 -> "decn"
                        8, 17 -> "ptcn"
                        19 -> "jpcnup"
                        20 -> "krcnup"
                        21, 22 -> "rucn"
                        23, 24 -> "itcn"
                        25, 26 -> "ara"
                        else -> ""
                    })
                    .append("-zy-")
                    .append(character.audioName)
                    .append(".mp3")
                    .toString()
            // No separator is inserted between the two parts, so the path depends on how `mainDir`
            // itself ends. For key language 4 the result is `esMainDir` followed directly by
            // "escn-zy-a.mp3".
            player.play(StringBuilder().append(mainDir).append(fileName).toString())
    }
}
