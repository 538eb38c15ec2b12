package app.syllable.intro

import android.view.View
import app.util.LanguageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionFragment
import com.ralnedex.lingoskill.`object`.YinTu
import com.ralnedex.lingoskill.unity.env.Env

public class YinTuItemClickListener(val fragment: SyllableIntroductionFragment, val yinTus: List<Any>) : BaseQuickAdapter.OnItemClickListener {

  public override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
    val env: Env = fragment.env
    // Most languages map to their main dir through two keys; unknown keys fall back to dataDir.
    var str: String = when (env.keyLanguage) {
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
    // Throws if the item at i is not a YinTu.
    var str2: String = (yinTus[i] as YinTu).luoMa
    // E.g. luoMa "ka" plays dir + "jpcn-zy-ka.mp3", or "jpcnup-zy-ka.mp3" in language group 3.
    str = str + (if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-zy-" else "jpcn-zy-") + str2 + ".mp3"
    fragment.audioPlayer!!.play(str)
  }
}
