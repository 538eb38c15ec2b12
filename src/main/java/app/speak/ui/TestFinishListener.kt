/*
 * When audio playback completes, resets the test fragment's state.
 */
package app.speak.ui

import app.util.AudioPlayer
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment

class TestFinishListener(val fragment: SpeakTestFragment<*, *, *>) : AudioPlayer.CompletionListener {

    override fun onComplete() {
        fragment.resetState()
    }
}
