package com.ralnedex.lingoskill.itskill.ui.learn

import com.ralnedex.lingoskill.ui.learn.SyllableAlphabetActivity
import unnamed.ZipTableRunnable

/**
 * Italian alphabet introduction, opened from the learn page's unit 0. Letter audio is
 * itcn-zy-<letter>.mp3 in the language's main directory.
 */
class ITSyllableIntroductionActivity : SyllableAlphabetActivity() {
    override val alphabet = "A a\tB b\tC c\tD d\tE e\tF f\tG g\tH h\tI i\tJ j\tK k\tL l\tM m\tN n\tO o\tP p\tQ q\tR r\tS s\tT t\tU u\tV v\tW w\tX x\tY y\tZ z"

    override fun audioPath(letter: String): String {
        return env.itMainDir + "itcn-zy-" + letter + ".mp3"
    }

    override fun tableTask(kind: Int, target: Any) = ZipTableRunnable(kind, target)

    fun updateProgressText(text: String, done: Boolean) = setProgressText(text, done)
}
