/*
 * Click listener that passes its fixed Word to the host's playWordAudio on every click.
 */
package app.learn.sentence

import android.view.View
import com.ralnedex.lingoskill.`object`.Word

class WordClickListener2(private val host: WordCardQuestion, private val word: Word) : View.OnClickListener {

    override fun onClick(v: View?) {
        host.playWordAudio(word)
    }
}
