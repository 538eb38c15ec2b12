/*
 * Turns a tap on a syllable list row into audio playback. The row position selects a YinTu, whose
 * luoMa becomes part of a file name, and that file is looked up under a directory picked from the
 * fragment's key language. The fragment must already hold an audio player.
 */
package app.syllable.intro

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionFragment
import com.ralnedex.lingoskill.`object`.YinTu
import app.util.LanguageUtil

/**
 * Plays the audio of the clicked syllable item
 */
class ListYinTuClickListener(
        val fragment: SyllableIntroductionFragment,
        val yinTus: List<YinTu>
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Each listed code, or pair of codes, maps to one directory; any other code, such as 7,
        // falls back to dataDir.
        val prefix = when (fragment.env.keyLanguage) {
            1, 12 -> fragment.env.jsMainDir
            2, 13 -> fragment.env.koMainDir
            3, 18 -> fragment.env.enMainDir
            4, 14 -> fragment.env.esMainDir
            5, 15 -> fragment.env.frMainDir
            6, 16 -> fragment.env.deMainDir
            8, 17 -> fragment.env.ptMainDir
            19 -> fragment.env.jpupupMainDir
            20 -> fragment.env.krupupMainDir
            21, 22 -> fragment.env.ruMainDir
            23, 24 -> fragment.env.itMainDir
            25, 26 -> fragment.env.arMainDir
            else -> fragment.env.dataDir
        }

        val n = yinTus[position].luoMa

        val url = if(LanguageUtil.getLanguageGroup() == 3) {
            "jpcnup-zy-$n.mp3"
        } else {
            "jpcn-zy-$n.mp3"
        }

        fragment.audioPlayer!!.play("$prefix$url")
    }

}
