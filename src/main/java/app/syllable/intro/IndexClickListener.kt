/*
 * Opens YinTuActivity from the syllable index fragment on each click; the clicked view is ignored
 * and may be null.
 */
package app.syllable.intro

import android.content.Intent
import android.view.View
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIndexFragment
import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuActivity

public class IndexClickListener(val fragment: SyllableIndexFragment) : View.OnClickListener {

  public override fun onClick(v: View?) {
    fragment.startActivity(Intent(fragment.requireContext(), YinTuActivity::class.java))
  }
}
