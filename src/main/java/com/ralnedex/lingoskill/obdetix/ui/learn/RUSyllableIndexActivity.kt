package com.ralnedex.lingoskill.obdetix.ui.learn

import app.audio.util.MelletiaAudioPaths
import app.audio.util.PhoneticConverter
import com.ralnedex.lingoskill.ui.learn.SyllableAlphabetActivity
import unnamed.RuTableRunnable

/**
 * Russian alphabet, opened from the learn page's unit 0. A letter's audio is named by its number
 * in PhoneticConverter's table (rucn-zy-<number>.mp3).
 */
class RUSyllableIndexActivity : SyllableAlphabetActivity() {
    private val converter = PhoneticConverter()

    override val alphabet = "А а\tБ б\tВ в\tГ г\tД д\tЕ е\tЁ ё\tЖ ж\tЗ з\tИ и\tЙ й\tК к\tЛ л\tМ м\tН н\tО о\tП п\tР р\tС с\tТ т\tУ у\tФ ф\tХ х\tЦ ц\tЧ ч\tШ ш\tЩ щ\tъ\tЫ ы\tь\tЭ э\tЮ ю\tЯ я"

    override fun audioPath(letter: String): String {
        return MelletiaAudioPaths.makeMelletiaAudioPath(converter.convert(letter))
    }

    override fun tableTask(kind: Int, target: Any) = RuTableRunnable(kind, target)

    fun updateProgressText(text: String, done: Boolean) = setProgressText(text, done)
}
