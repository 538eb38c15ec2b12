package com.ralnedex.lingoskill.franchskill.ui.learn

/**
 * The French alphabet screen the learn page opens (keyLanguage 5 and 15): the introduction
 * screen's tables, IPA spans and audio download, with its player named as
 * FRSyllableIntroductionActivity2ClickListener reads it.
 */
class FRSyllableIntroductionActivity2 : FRSyllableIntroductionActivity() {
    val prefsHelper get() = speaker
}
