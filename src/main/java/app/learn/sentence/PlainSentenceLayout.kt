/*
 * Supplies a sentence layout whose three text views are filled by SentenceLayoutUtil.setElemText
 * and which gives no audio path for any word. The owner's examView.isLoaded is read each time a
 * word's text is set. Of the constructor arguments, only the layout context and the word list with
 * its flexbox reach the base layout.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

class PlainSentenceLayout(val owner: SentenceFragment, context: Context, val wordList: List<*>, flexbox: FlexboxLayout, layoutContext: Context, sentence: String, wordAaList: List<Word>, wordAaFlexbox: FlexboxLayout) : BaseSentenceLayout(layoutContext, null, wordAaList, wordAaFlexbox) {
    override fun setText(word: Word, topTv: TextView, middleTv: TextView, bottomTv: TextView) {
        SentenceLayoutUtil.setElemText(word, topTv, middleTv, bottomTv,
                owner.examView.isLoaded, false)
    }

    override fun genWordAudioPath(word: Word): String {
        return ""
    }
}
