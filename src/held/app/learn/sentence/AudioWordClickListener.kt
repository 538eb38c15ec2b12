/*
 * Handles a tap on a word view. The host's previous container is deselected and the tapped view
 * becomes the new container and is marked selected, so only one word is highlighted at a time. In
 * audio mode, for the listed keyLanguage codes and only while examView is neither loaded nor
 * playing, the word's audio path goes to examView.showMessage; a null path is skipped.
 */
package app.learn.sentence

import android.view.View
import app.util.wordAudioFilePath
import com.airbnb.lottie.LottieAnimationView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Word

class AudioWordClickListener(val host: AudioWordModel, val shouldAnimate: Boolean, val llWord: LottieAnimationView) : View.OnClickListener {
    override fun onClick(v: View) {
        host.containerView?.let {
            host.setUnselected(it)
        }
        host.containerView = v

        if (host.config.isAudioModel) {
            if (LingoSkillApplication.appSettings().keyLanguage in arrayOf(0, 1, 2, 13, 12, 19, 20)
                    && !host.examView.isLoaded && !host.examView.isPlaying) {
                // The tapped view's tag must be a Word, or this cast throws.
                val word = v.tag as Word
                val audioPath = wordAudioFilePath(word.wordId)
                if (audioPath != null)
                    host.examView.showMessage(audioPath)
            }
        }
        host.setSelected(v)

        host.examView.setCount(4)

        if (shouldAnimate && host.config.showAnim) {
            llWord.playAnimation()
        }
    }
}
