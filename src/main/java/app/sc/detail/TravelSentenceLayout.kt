/*
 * Lays out a travel phrase's words in a FlexboxLayout through BaseSentenceLayout. Each word's top,
 * middle and bottom text views are filled by the travel variant in SentenceLayoutUtil.
 */
package app.sc.detail

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.TravelPhrase
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.sc.adapter.ScDetailAdapter
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

internal class TravelSentenceLayout(adapter: ScDetailAdapter, phrase: TravelPhrase, holder: BaseViewHolder, context: Context, sentence: String?, words: MutableList<Word>, flexboxLayout: FlexboxLayout) : BaseSentenceLayout(context, null, words, flexboxLayout) {

    override fun setText(word: Word, tvTop: TextView, tvMiddle: TextView, tvBottom: TextView) {
        SentenceLayoutUtil.setElemTextTravel(word, tvTop, tvMiddle, tvBottom)
    }

    /**
     * Returns an empty path for every word, so no per-word audio file is named here.
     */
    override fun genWordAudioPath(word: Word) = ""
}
