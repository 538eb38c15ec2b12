/*
 * When audio playback finishes, shows the host's recorder controls.
 */
package app.learn.sentence

import app.audio2.AudioPlayer

class ForwardCallback(val host: `SentenceModelView2`) : AudioPlayer.CompletionListener {

    override fun onCompleted() {
        host.showRecorderControls()
    }

}
