/*
 * Opens a sentence-learning view at the tapped word index, creating it on first use and storing it
 * in the LessonFragment. On creation it is told how to find word audio, how to fill word text and
 * what to do on dismissal. The flex_container is hidden whenever the view is shown, and the
 * dismiss callback makes it visible again.
 */
package app.learn.sentence

import android.view.View
import android.widget.TextView
import app.util.wordAudioFilePath
import app.ixnevia.SentenceLearnView
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.`object`.Word

class WordOptionClickListener(private val presenter: LessonFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The view is built only once per fragment, so later taps reuse the same stem list and
        // stem index and change only the index passed to show.
        if (presenter.sentenceLearnView == null) {
            presenter.sentenceLearnView = SentenceLearnView(presenter.context, presenter.examView.root, presenter.examView,
                    presenter.getStemText(), presenter.stemList, presenter.stemIndex)
            presenter.sentenceLearnView?.apply {
                audioPathProvider = object : SentenceLearnView.AudioPathProvider<Word> {
                    override fun getAudioPath(word: Word): String {
                        // Audio files are located by the word's wordId.
                        return wordAudioFilePath(word.wordId)
                    }
                }
                wordTextBinder = object : SentenceLearnView.WordTextBinder<Word> {
                    override fun bindText(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
                        // Text binding is delegated so words look the same here as in the
                        // fragment's own layout.
                        presenter.setWordText(word, topView, middleView, bottomView)
                    }
                }
                dismissListener = object : SentenceLearnView.DismissListener {
                    override fun onDismiss() {
                        presenter.rootView.findViewById<FlexboxLayout>(R.id.flex_container).visibility = View.VISIBLE
                    }
                }
            }
        }
        // The container is hidden before show, and only onDismiss restores it.
        presenter.rootView.findViewById<FlexboxLayout>(R.id.flex_container).visibility = View.INVISIBLE
        presenter.sentenceLearnView?.show(index)
    }
}
