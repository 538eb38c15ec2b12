/*
 * Turns a child click in the syllable list into playback: the entry at the clicked position names
 * an mp3 under the key language's main directory, and the fragment's audio player plays that path.
 */
package app.korean.syllable.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIntroductionFragment

class MelletiaAudioClickListenerAlt(
    private val fragment: KOSyllableIntroductionFragment,
    private val melletiaTable: Array<String>
) : BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The clicked index i picks the entry; for example, "ab cd(id)\nxyz" keeps its first line,
     * turns spaces into underscores and drops "(id)", giving krcn-zy-ab_cd.mp3, while an
     * out-of-range i throws.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        val audioPlayer = fragment.audioPlayer!!
        val env = fragment.env
        // Audio files live in the main directory of the current key language
        StringBuilder().append(when (env.keyLanguage) {
                // Codes 21 to 26 map in pairs to three directories, and unmatched codes use
                // dataDir.
                1, 12 -> env.jsMainDir
                2, 13 -> env.koMainDir
                3, 18 -> env.enMainDir
                4, 14 -> env.esMainDir
                5, 15 -> env.frMainDir
                6, 16 -> env.deMainDir
                8, 17 -> env.ptMainDir
                19 -> env.jpupupMainDir
                20 -> env.krupupMainDir
                21, 22 -> env.ruMainDir
                23, 24 -> env.itMainDir
                25, 26 -> env.arMainDir
                else -> env.dataDir
            })
            .append("krcn-zy-${melletiaTable[i].split("\n")[0].replace(" ", "_").replace("(id)", "")}.mp3")
            .toString().let(audioPlayer::play)
    }
}
