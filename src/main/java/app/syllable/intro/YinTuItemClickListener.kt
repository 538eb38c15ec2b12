/*
 * Plays the audio for a tapped syllable item in a BaseQuickAdapter list. env.keyLanguage picks the
 * base directory, with unlisted codes falling back to env.dataDir. The file name is built from the
 * item's luoMa and a prefix chosen by whether the language group is 3.
 */
package app.syllable.intro

import android.view.View
import app.util.LanguageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionFragment
import com.ralnedex.lingoskill.`object`.YinTu
import com.ralnedex.lingoskill.unity.env.Env

public class YinTuItemClickListener(val fragment: SyllableIntroductionFragment, val yinTus: List<Any>) : BaseQuickAdapter.OnItemClickListener {

  public override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val env: Env = fragment.env
    var audioPath: String = when (env.keyLanguage) {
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
    // Throws if the item at position is not a YinTu.
    val luoMa: String = (yinTus[position] as YinTu).luoMa
    // A luoMa of "ka" in a group other than 3 gives the directory followed directly by
    // "jpcn-zy-ka.mp3".
    audioPath = audioPath + (if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-") + luoMa + ".mp3"
    // The fragment's audioPlayer must be non-null when an item is tapped, or the !! throws.
    fragment.audioPlayer!!.play(audioPath)
  }
}
