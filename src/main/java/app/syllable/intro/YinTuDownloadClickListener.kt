/*
 * Plays a numbered audio clip when clicked. env.keyLanguage picks the base directory, with each
 * listed code mapped to one main directory and any other code falling back to env.dataDir. Whether
 * the language group is 3 picks the file-name prefix.
 */
package app.syllable.intro

import android.view.View
import app.util.LanguageUtil
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionFragment
import com.ralnedex.lingoskill.unity.env.Env

public class YinTuDownloadClickListener(val fragment: SyllableIntroductionFragment, val position: Int) : View.OnClickListener {

  public override fun onClick(v: View?) {
    // The fragment's audioPlayer must be set before any click, or the !! throws.
    val audioPlayer = fragment.audioPlayer!!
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
    // Position 7 in a group other than 3 gives the directory followed directly by "jpcn-w-7.mp3";
    // no separator is added between them.
    audioPath = audioPath + (if (LanguageUtil.getLanguageGroup() == 3) "jpcnup-w-" else "jpcn-w-") + this.position.toLong() + ".mp3"
    audioPlayer.play(audioPath)
  }
}
