/*
 * Holds one lesson's text with its presenter and environment, plus two lists the presenter fills:
 * the ordered card sequence and the current answer pool.
 */
package app.syllable.lesson

import app.lessonindex.contract.SyllableIndexPresenter
import app.syllable.learn.card.IntPair
import com.ralnedex.lingoskill.unity.env.Env

class SyllableLessonData(
    val presenter: SyllableIndexPresenter,
    val env: Env,
    val lessonString: String
) {
    val items: MutableList<IntPair> = mutableListOf()
    val answerPool: MutableList<IntPair> = mutableListOf()
}
