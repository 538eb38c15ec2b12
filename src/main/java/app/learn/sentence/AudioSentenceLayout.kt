/*
 * Supplies a sentence layout in which each word's audio path comes from wordAudioFilePath on its
 * wordId. Filling the three text views for a word is delegated to the owning SentenceHost. Only
 * the context and the word list with its flexbox reach the base layout.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView
import app.util.wordAudioFilePath
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout

class AudioSentenceLayout(val owner: SentenceHost, flexbox: FlexboxLayout, context: Context, sentence: String, wordAaList: List<Word>, wordAaFlexBox: FlexboxLayout) : BaseSentenceLayout(context, null, wordAaList, wordAaFlexBox) {
    override fun genWordAudioPath(word: Word): String {
        return wordAudioFilePath(word.wordId)
    }

    override fun setText(word: Word, topTv: TextView, middleTv: TextView, bottomTv: TextView) {
        owner.setWordText(word, topTv, middleTv, bottomTv)
    }
}
