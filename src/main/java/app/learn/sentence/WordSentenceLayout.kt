/*
 * Sentence layout over Word items that sends each word's audio path and text binding to this code.
 * The path is built from the word id, and the text is filled by the host fragment's setWordText.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView
import app.util.wordAudioFilePath
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout

class WordSentenceLayout constructor(host: LessonFragment, context: Context, label: String, list: MutableList<out Word>, layout: FlexboxLayout) :
    BaseSentenceLayout(context, null as String?, list, layout) {
    private val host: LessonFragment = host
    /**
     * The path depends only on wordId, the same rule the option popup uses.
     */
    override fun genWordAudioPath(word: Word): String {
        return wordAudioFilePath(word.wordId)
    }

    /**
     * The top, middle and bottom views are filled by the host fragment, so they follow its display
     * rules.
     */
    public override fun setText(word: Word, tvTop: TextView, tvMiddle: TextView, tvBottom: TextView) {
        this.host.setWordText(word, tvTop, tvMiddle, tvBottom)
    }
}
