/*
 * Handles a sentence item's audio request on SentenceModelView2: stops current playback, gives any
 * audio player a ForwardCallback, records the click position and loads the iv_audio view.
 */
package app.learn.sentence

import android.widget.ImageView
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout

class SentenceItemClickListener(val host: SentenceModelView2) : BaseSentenceLayout.OnItemClickListener {

    override fun playAudio(audioPath: String) {
        host.stopPlayback()

        host.host.audioPlayer
            ?.setListener(ForwardCallback(host))
        host.clickPosition = host.sentenceLayout.getClickPosition()
        host.host.loadImage(audioPath, host.findViewCached(R.id.iv_audio) as ImageView)

        // playbackStarted lets setCount(5) run only on the first request.
        if (!host.playbackStarted) {
            host.host
                .setCount(5)
            host.playbackStarted = true
        }

    }
}
