/*
 * Adapts BaseSentenceLayout to Word items by building audio paths from each word's wordId. It
 * hands the three-view text binding to the owning SentenceGapCard, so words render with that
 * card's text rules.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView
import app.util.wordAudioFilePath
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout

class WordSentenceLayout2(private val owner: SentenceGapCard, context: Context, text: String, list: List<Word>, tclWord: FlexboxLayout) : BaseSentenceLayout(context, null, list, tclWord) {
    override fun genWordAudioPath(word: Word): String {
        return wordAudioFilePath(word.wordId)
    }

    override fun setText(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        owner.setWordText(word, topView, middleView, bottomView)
    }
}
