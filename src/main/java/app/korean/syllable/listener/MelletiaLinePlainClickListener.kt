/*
 * Turns a child-view click on a list row into audio playback. It builds the clip path from the
 * key-language course directory, the "krcn-zy-" prefix, a cleaned first line of the tapped
 * syllable entry and ".mp3". It then plays that path at once with fragment.audioPlayer.
 */
package app.korean.syllable.listener

import android.view.View
import app.util2.CommonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.koreanskill.ui.syllable.ui.KOSyllableIntroductionFragment

/**
 * syllables is read at the adapter position with no bounds check, so its order must match the
 * list's rows.
 */
class MelletiaLinePlainClickListener(

    val fragment: KOSyllableIntroductionFragment,
    val syllables: Array<String>
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        val audioPlayer = fragment.audioPlayer
        // Only the first line of the entry is used. Spaces become "_" first, and then every "(id)"
        // is removed; for example, "x y(id)" becomes "x_y" and the file is "krcn-zy-x_y.mp3".
        CommonUtils.newBuilderChecked2(audioPlayer)
            .append(
                // Course directory for the current key language
                fragment.env.let { env ->
                    when (env.keyLanguage) {
                        // Most directories pair two codes; 19 and 20 each stand alone, and any
                        // other code uses env.dataDir.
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
                    }
                }
            )
            .append("krcn-zy-")
            .append(syllables[position].split("\n")[0].replace(" ", "_").replace("(id)", ""))
            .append(".mp3")
            .toString()
            .also { audioPlayer.play(it) }
    }
}
