/*
 * Adapts BaseSentenceLayout so that each word's text is filled in by the SentenceHost passed in.
 * Every word gets the same fixed audio path.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout

internal class DelegatingSentenceLayout(
    private val parent: SentenceHost,
    sentence: Sentence,
    topLayout: FlexboxLayout,
    context: Context,
    middleLayoutR2L: String,
    bottomLayout: List<Word>,
    bottomLayoutR2L: FlexboxLayout
) : BaseSentenceLayout(context, null, bottomLayout, bottomLayoutR2L) {
    /**
     * Gives the same constant for every word, whatever its wordId.
     */
    public override fun genWordAudioPath(word: Word): String {
        return ""
    }

    public override fun setText(word: Word, topTv: TextView, middleTv: TextView, bottomTv: TextView) {
        // The host decides how the top, middle and bottom rows look.
        parent.setWordText(word, topTv, middleTv, bottomTv)
    }
}
