/*
 * On a click, stops the animation owned by the adapter's previous listener and installs a new
 * completion listener for this ImageView. It then plays the audio file for the first entry of
 * melletiaChars and starts this view's frame animation. The adapter's shared audioListener and
 * player link clicks together: each click first finishes the previous one's animation, then takes
 * both over.
 */
package app.korean.melletia

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter.SingleVowelAdapter

import app.db.version.KoCharRepository
import app.util.AudioPlayer

class MelletiaAudioClickListener(
  val adapter: SingleVowelAdapter,
  val ivAudio: ImageView,
  val melletiaChars: Array<String>
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Calling the previous listener first rewinds and stops the icon of the item clicked last.
    adapter.audioListener?.onComplete()
    val listener = object : AudioPlayer.CompletionListener {
      override fun onComplete() {
        val frameAnimation = ivAudio.background
        if (frameAnimation is AnimationDrawable) {
          frameAnimation.selectDrawable(0)
          frameAnimation.stop()
        }
      }
    }
    // The same listener is stored on both the adapter and the player, so either a later click or
    // the end of playback stops this view's animation.
    adapter.audioListener = listener
    val player = adapter.player
    player.completionListener = listener
    val env = LingoSkillApplication.getEnv()
    // Audio directory of the current key language
    val sb = StringBuilder().append(
      when (env.keyLanguage) {
        1, 12 -> env.jsMainDir
        2, 13 -> env.koMainDir
        3, 18 -> env.enMainDir
        4, 14 -> env.esMainDir
        5, 15 -> env.frMainDir
        6, 16 -> env.deMainDir
        8, 17 -> env.ptMainDir
        19 -> env.jpupupMainDir
        20 -> env.krupupMainDir
        21, 22 -> env.ruMainDir
        23, 24 -> env.itMainDir
        25, 26 -> env.arMainDir
        else -> env.dataDir
      }
    )
    // Only the first entry of melletiaChars is played. The !! throws if the lookup gives null. The
    // file is the directory plus "krcn-zy-", the result and ".mp3".
    val s = KoCharRepository.getInstance().getMelletia2(melletiaChars[0])!!
    player.play(sb.append("krcn-zy-${s}.mp3").toString())
    val dra = ivAudio.background
    if (dra is AnimationDrawable) {
      dra.start()
    }
  }

}
