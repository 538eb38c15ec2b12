/*
 * Moves the host's single selection to the tapped view, clearing the old one first, and records
 * which sentence layout is now active.
 */
package app.learn.sentence

import android.view.View
import app.util.sentenceFilePath
import com.ralnedex.lingoskill.`object`.Sentence
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout

class SentenceLayoutClickListener(
	private val sentenceHost: SentenceHost,
	private val sentenceLayout: BaseSentenceLayout,
	private val sentence: Sentence
) : View.OnClickListener {
	override fun onClick(v: View) {
		sentenceHost.selectedView?.let {
			sentenceHost.setUnselected(it)
		}
		sentenceHost.activeLayout = sentenceLayout
		sentenceHost.selectedView = v
		sentenceHost.setSelected(v)
		sentenceHost.host.setCount(4)
		sentenceHost.run {
			// In audio mode, while the host has not finished loading, the sentence's file path is
			// shown as a message.
			if (env.isAudioModel && !host.isLoaded) {
				host.showMessage(sentenceFilePath(sentence.sentenceId))
			}
		}
	}
}
