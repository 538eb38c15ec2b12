/*
 * Fills the three text views of a word option and of its word card. bindOption starts from
 * SentenceLayoutUtil.setElemText. If the word and its translation share a character, it rewrites
 * the views by env.jsDisPlay. Finally, host.isLoaded can override everything with the bare word.
 * bindWordCard picks top and middle text by env.jsDisPlay and always puts the translation at the
 * bottom.
 */
package app.learn.test.option

import android.view.View
import android.widget.TextView
import app.learn.presenter.exam.ExamView
import app.learn.sentence.BaseWordTest
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

/**
 * Option card for a word test. What each view shows depends on env.jsDisPlay and on the
 * word-only setting.
 */
class OptionTestView(view: ExamView, wordId: Long, optionsIds: List<Long>) : BaseWordTest(view, wordId, optionsIds) {

    override fun bindOption(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        SentenceLayoutUtil.setElemText(word, topView, middleView, bottomView, host.isLoaded, false)
        // Whether the word shares at least one character with its translation
        var isContainDigit = false
        // Compares character by character: for word "ab" and translation "xb", 'b' matches, the
        // inner break ends the translation scan and the check after it stops the word scan.
        for (value in word.word)
        {
            for (anOtherValue in word.translations)
            {
                if (value.toString() == anOtherValue.toString())
                {
                    isContainDigit = true
                    break
                }
            }
            if (isContainDigit) break
        }
        if (isContainDigit) {
            // These two exact translations return early, keeping setElemText's layout and also
            // skipping the host.isLoaded override below.
            if (word.translations == "美国人" || word.translations == "英国人") {
                return
            } else {
                // A value outside 0 to 3 leaves the views as setElemText set them.
                when (env.jsDisPlay) {
                    0, 1 -> {
                        middleView.text = word.melletia
                    }
                    2 -> {
                        topView.visibility = View.GONE
                        middleView.text = word.melletia
                    }
                    3 -> {
                        topView.visibility = View.VISIBLE
                        topView.visibility = View.VISIBLE
                        bottomView.visibility = View.GONE
                        topView.text = word.luoma
                        middleView.text = word.melletia
                    }
                }
            }
        }
        // Runs last, so when set it wins over any jsDisPlay layout chosen above.
        if(host.isLoaded) {
            topView.visibility = View.GONE
            topView.visibility = View.GONE
            bottomView.visibility = View.GONE
            middleView.text = word.word
        }
    }

    override fun bindWordCard(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
        // A value outside 0 to 3 leaves the top and middle views unchanged.
        when (env.jsDisPlay) {
            0 -> {
                topView.visibility = View.GONE
                middleView.text = word.word
            }
            1 -> {
                topView.visibility = View.GONE
                middleView.text = word.melletia
            }
            2, 3 -> {
                topView.visibility = View.VISIBLE
                topView.text = word.melletia
                middleView.text = word.word
            }
        }
        bottomView.text = word.translations
    }
}
