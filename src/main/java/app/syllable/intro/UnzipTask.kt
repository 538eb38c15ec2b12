/*
 * Unzips a fixed-name archive in the given file's parent directory when called, and returns true
 * whenever unzip returns without throwing.
 */
package app.syllable.intro

import app.util.DimenUtils
import com.ralnedex.lingoskill.japanskill.ui.syllable.YinTuActivity
import java.io.File
import java.util.concurrent.Callable

class UnzipTask(
    private val activity: YinTuActivity,
    private val file: File
) : Callable<Boolean> {

    override fun call(): Boolean {
        DimenUtils.unzip(file.parent, "jpcn-zy.zip", false)
        return true
    }
}
