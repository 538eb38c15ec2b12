/*
 * Sentence layout for the try list that places the words in a flexbox through BaseSentenceLayout.
 * It fills each word's three text views from a reduced copy of the word.
 */
package app.speak.trylist

import android.content.Context
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

 class TrySentenceLayout(val adapter: SpeakTryAdapter<*, *, *>, sentence: PodSentence<*, *>?, layout: FlexboxLayout,
        context: Context, postFileName: String?, widthsForPage: List<Word>, flexLayout: FlexboxLayout)
    : BaseSentenceLayout(context, null, widthsForPage, flexLayout) {

    /**
     * Copies only word, melletia, luoma and wordType into a fresh Word. Any other field of the
     * incoming word never reaches setElemText.
     */
    override fun setText(word: Word, tv_top: TextView, tv_middle: TextView, tv_bottom: TextView) {
        val wd = Word()
        wd.word = word.word
        wd.melletia = word.melletia
        wd.luoma = word.luoma
        wd.wordType = word.wordType
        SentenceLayoutUtil.setElemText(wd, tv_top, tv_middle, tv_bottom)
    }

    /**
     * Always returns an empty path rather than one built from the word.
     */
    override fun genWordAudioPath(word: Word): String {
        return ""
    }

}
