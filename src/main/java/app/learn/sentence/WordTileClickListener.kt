/*
 * Moves a tapped word tile from the options into the answer of an AbsSentenceModel13. The tile is
 * hidden and made unclickable, then added to model.wordLayouts while its text goes into
 * edit_content at the cursor, before refreshLayout and checkSentence run. Under several env
 * conditions melletiaAudioFilePath of the word's trimmed luoma is passed to host.showMessage.
 */
package app.learn.sentence

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.util.melletiaAudioFilePath
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13

class WordTileClickListener(
    val model: AbsSentenceModel13,
    val layout: FrameLayout,
    val word: Word
) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        layout.visibility = View.INVISIBLE
        VdsAgent.onSetViewVisibility(layout, View.INVISIBLE)
        layout.isClickable = false
        // This tag word shadows the constructor's word, which is read later as this.word.
        val word = layout.tag as Word
        val text = model.getWordText(word)
        val selection = model.findViewById<EditText>(R.id.edit_content).selectionStart
        // A nonzero cursor snaps to a tile end by summing text lengths: tiles "ab", "cde" and
        // selection 3 skip "ab" (3 > 2), match "cde" (2 < 3 <= 5), so the tile goes at index 2 and
        // text at 5; no match inserts nothing.
        if (selection != 0) {
            var pointer = 0
            for (i in 0 until model.wordLayouts.size) {
                val wordLayout = model.wordLayouts[i]
                val wordInLayout = wordLayout.tag as Word
                val wText = model.getWordText(wordInLayout)
                if (selection > pointer && selection <= pointer + wText.length) {
                    model.wordLayouts.add(i + 1, view as FrameLayout)
                    model.findViewById<EditText>(R.id.edit_content).setSelection(pointer + wText.length)
                    model.insertText(pointer + wText.length, text)
                    break
                }
                pointer += wText.length

            }
        } else {
            // With the cursor at 0 both tile and text go at the front.
            model.wordLayouts.add(selection, view as FrameLayout)
            model.insertText(selection, text)
        }
        model.refreshLayout()
        
        // Needs a listed keyLanguage, both env switches on, the host not loaded and a word other
        // than a single space.
        if (LingoSkillApplication.getEnv().keyLanguage in listOf(0, 1, 2, 13, 12, 19, 20)
            && model.env.examCharAudioSwitch && model.env.isAudioModel && !model.host.isLoaded && this.word.word != " ") {
            // Failures are only printed, so checkSentence still runs.
            try {
                val charToPlay = this.word.luoma.trim { it <= ' ' }

                model.host.showMessage(
                    melletiaAudioFilePath(charToPlay))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        model.checkSentence()
    }
}
