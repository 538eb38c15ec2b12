/*
 * Provides a BaseSentenceLayout that finds each word's audio file from its wordId. Word text is
 * set through SentenceLayoutUtil.setElemText, using the loaded state of the parent's host.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

import app.util.wordAudioFilePath

/**
 * lessonContext, not context, is the one handed to BaseSentenceLayout, together with a null second
 * argument.
 */
internal class ElementSentenceLayout(
    private val parent: SentenceModelView,
    context: Context,
    private val elemList: List<Word>,
    topLayout: FlexboxLayout,
    lessonContext: Context,
    middleLayoutR2L: String?,
    bottomLayout: List<Word>,
    bottomLayoutR2L: FlexboxLayout
) : BaseSentenceLayout(lessonContext, null, bottomLayout, bottomLayoutR2L) {
    public override fun genWordAudioPath(word: Word): String {
        // The path depends only on wordId, so words with the same id share one audio file.
        return wordAudioFilePath(word.wordId)
    }

    public override fun setText(word: Word, topTv: TextView, middleTv: TextView, bottomTv: TextView) {
        // isLoaded is read on every call, so each word reflects the host's state when it is laid
        // out. The last flag is always false here.
        SentenceLayoutUtil.setElemText(word, topTv, middleTv, bottomTv, parent.host.isLoaded, false)
    }
}
