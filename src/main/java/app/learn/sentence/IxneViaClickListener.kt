/*
 * Click handler for a sentence option that opens a word popup at its own position. The popup lives
 * on the shared SentenceHost and is built on the first click only. That first click wires per-word
 * audio paths, text binding and a dismiss hook. Every click hides the option row and then shows
 * the popup, and dismissing the popup brings the row back.
 */
package app.learn.sentence

import android.view.View
import android.widget.TextView
import app.util.wordAudioFilePath
import app.ixnevia.SentenceLearnView
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.Word

class IxneViaClickListener constructor(
    private val host: SentenceHost,
    private val optionLayout: FlexboxLayout,
    private val position: Int
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)

        // The popup is created once and stored on the host, so later clicks from any option reuse
        // it and skip this setup.
        if (this.host.ixneVia == null) {
            val host = this.host
            host.ixneVia = SentenceLearnView(
                host.context,
                host.fragment.root,
                host.fragment,
                host.audioPath,
                host.sentence.sentWords,
                0
            )

            // Each word's audio path comes from its wordId alone.
            this.host.ixneVia?.audioPathProvider = object : SentenceLearnView.AudioPathProvider<Word> {
                override fun getAudioPath(word: Word): String =
                    wordAudioFilePath(word.wordId)
            }

            // Text for each word's three views is filled by SentenceHost.setWordText, using this
            // host's state.
            this.host.ixneVia?.wordTextBinder = object : SentenceLearnView.WordTextBinder<Word> {
                override fun bindText(word: Word, topView: TextView, middleView: TextView, bottomView: TextView) {
                    SentenceHost.setWordText(host, word, topView, middleView, bottomView)
                }
            }

            // Dismiss undoes the hiding below, so the option row is only gone while the popup is
            // open.
            this.host.ixneVia?.dismissListener = object : SentenceLearnView.DismissListener {
                override fun onDismiss() {
                    optionLayout.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(optionLayout, View.VISIBLE)
                }
            }
        }

        // Options go INVISIBLE while the popup is open, keeping their space so the layout does
        // not shift.
        optionLayout.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(optionLayout, View.INVISIBLE)
        // position picks which word the popup opens on, so each option's listener shows its own
        // word.
        this.host.ixneVia?.show(position)
    }
}
