/*
 * Word layout for a meaning test, built on BaseSentenceLayout with null as its second argument.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

class SentenceWordLayout(val owner: MeaningTest, sentence: Sentence, layoutBuild: FlexboxLayout, selectAudioImg: Context, tipsSelectAudio: String, sentenceWords: MutableList<Word>, wordsContainerSource: FlexboxLayout):
        BaseSentenceLayout(selectAudioImg, null, sentenceWords, wordsContainerSource) {

    /**
     * No per-word audio file is given, so an empty path is returned.
     */
    override fun genWordAudioPath(word: Word): String {
        return "";
    }

    override fun setText(elem: Word, wordView: android.widget.TextView, phoneticView: android.widget.TextView, translateView: android.widget.TextView) {
        // Text filling is left to SentenceLayoutUtil, passing the owner host's isLoaded flag and a
        // fixed true.
        SentenceLayoutUtil.setElemText(elem, wordView, phoneticView, translateView, owner.host.isLoaded, true)
    }

}
