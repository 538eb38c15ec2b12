/*
 * When audio playback completes, rewinds the ImageView's background frame animation to frame 0 and
 * stops it; other backgrounds are ignored.
 */
package app.korean.melletia

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView

import app.util.AudioPlayer

class AudioAnimationStopper(val ivAudio: ImageView) : AudioPlayer.CompletionListener {
  override fun onComplete() {
    val dra = ivAudio.background as? AnimationDrawable ?: return
    dra.selectDrawable(0)
    dra.stop()
  }
}
