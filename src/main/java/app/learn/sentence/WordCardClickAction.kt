package app.learn.sentence

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.Word

/**
 * A matched word in the top row of a BaseWordTest plays its audio again when tapped.
 */
class WordCardClickAction(private val host: BaseWordTest, private val word: Word) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        host.playWordAudio(word)
    }
}
