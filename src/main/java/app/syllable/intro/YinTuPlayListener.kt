/*
 * Starts audio for a tapped syllable row. The YinTu at position supplies luoMa, the fragment's key
 * language supplies a base directory, and the language group supplies the file prefix. These are
 * handed to CommonUtils.appendAllTo, and the result goes to the fragment's audio player.
 */
package app.syllable.intro

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionFragment
import com.ralnedex.lingoskill.`object`.YinTu
import app.util.LanguageUtil
import app.util2.CommonUtils

class YinTuPlayListener(
    val fragment: SyllableIntroductionFragment,
    val yinTus: ArrayList<YinTu>
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // For example, keyLanguage 12 takes jsMainDir, the same as 1.
        val append = StringBuilder().append(when (fragment.env.keyLanguage) {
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
        })
        // position must lie within yinTus, or the lookup throws.
        val luoMa = yinTus[position].luoMa
        val prefix = if (LanguageUtil.getLanguageGroup() == 3) {
            "jpcnup-zy-"
        } else {
            "jpcn-zy-"
        }
        val url = CommonUtils.appendAllTo(StringBuilder(), prefix, luoMa, ".mp3", append)
        // The null assertion throws if the fragment has no audio player yet.
        val audioPlayer = fragment.audioPlayer!!
        audioPlayer.play(url)
    }
}
