/*
 * When the given file is non-empty, unzips "jpcn-zy.zip" in that file's parent directory. It
 * returns true whether or not it unzipped; a missing file has length 0 and is skipped.
 */
package app.syllable.intro

import app.util.DimenUtils
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableIntroductionActivity
import java.io.File
import java.util.concurrent.Callable

public class UnzipCallable(val activity: SyllableIntroductionActivity, val file: File) : Callable<Boolean> {

  public override fun call(): Boolean {
    if (this.file.length() != 0L) {
      DimenUtils.unzip(this.file.parent, "jpcn-zy.zip", false)
    }
    return true
  }
}
