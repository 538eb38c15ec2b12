package com.ralnedex.lingoskill.deskill.ui.learn

import com.ralnedex.lingoskill.ui.learn.SyllableAlphabetActivity

/**
 * German alphabet introduction, opened from the learn page's unit 0. Letter audio is
 * decn-zy-<letter>.mp3 in the language's main directory.
 */
class DESyllableIntroductionActivity : SyllableAlphabetActivity() {
    override val alphabet = "A a\tB b\tC c\tD d\tE e\tF f\tG g\tH h\tI i\tJ j\tK k\tL l\tM m\tN n\tO o\tP p\tQ q\tR r\tS s\tT t\tU u\tV v\tW w\tX x\tY y\tZ z\tÄ ä\tÖ ö\tÜ ü\tẞ ß"

    override fun audioPath(letter: String): String {
        return env.deMainDir + "decn-zy-" + letter + ".mp3"
    }
}
