/*
 * Sentence layout that builds each word's audio path from its id and fills its text views through
 * SentenceLayoutUtil.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView
import app.util.wordAudioFilePath
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

class WordSentenceLayout3(
    val host: SentenceModelView2,
    context: Context, val words: List<*>,
    parent: FlexboxLayout,
    textFrom: Context, lang: String?, words2: List<Word>,
    parent2: FlexboxLayout
) : BaseSentenceLayout(textFrom, lang, words2, parent2) {
    /**
     * The path depends only on the word's id, so words sharing an id share one audio file.
     */
    override fun genWordAudioPath(word: Word): String {
        return wordAudioFilePath(word.wordId)
    }

    /**
     * The host's loaded state is read on each call, so text set later reflects the current state;
     * the other flag is always false.
     */
    override fun setText(elem: Word, view: TextView, tv1: TextView, tv2: TextView) {
        SentenceLayoutUtil.setElemText(
            elem, view, tv1, tv2,
            host.host.isLoaded, false
        )
    }
}
