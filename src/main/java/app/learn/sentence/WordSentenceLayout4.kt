/*
 * Sentence layout over a word list that fills each word's three text rows through
 * SentenceLayoutUtil, passing along the test host's loaded state.
 */
package app.learn.sentence

import android.content.Context
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil

class WordSentenceLayout4(
	val self: ContextTest,
	context: Context,
	text: String,
	list: List<Word>,
	viewFlexbox: FlexboxLayout
) : BaseSentenceLayout(context, null, list, viewFlexbox) {
	override fun setText(word: Word, tvTop: TextView, tvMiddle: TextView, tvBottom: TextView) {
		self.run {
			SentenceLayoutUtil.setElemText(word, tvTop, tvMiddle, tvBottom, host.isLoaded, true)
		}
	}

	override fun genWordAudioPath(word: Word): String {
		// Returns an empty path for every word, so this layout supplies no per-word audio path.
		return ""
	}
}
