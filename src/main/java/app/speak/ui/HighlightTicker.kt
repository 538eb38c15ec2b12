/*
 * Colors a sentence's words as audio playback reaches them. Each accept call reads the player
 * position and highlights every word whose start has passed, so earlier words stay colored. Once
 * the fragment's sentence index runs past its list, the subscription is disposed.
 */
package app.speak.ui

import android.text.TextUtils
import android.widget.TextView
import app.util.AudioPlayer
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment
import io.reactivex.functions.Consumer

class HighlightTicker<T>(
        val fragment: SpeakTestFragment<*, *, *>,
        val sentence: PodSentence<*, *>) : Consumer<Any> {

    override fun accept(o: Any) {
        // Throws if the fragment has no audio player; a missing or stopped MediaPlayer makes the
        // call do nothing.
        val audioPlayer: AudioPlayer = fragment.audioPlayer!!
        val mediaPlayer = audioPlayer.player
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val currentPosition = mediaPlayer.currentPosition
            if (fragment.currentPosition >= fragment.sentences.size) {
                fragment.disposable?.dispose()
                return
            }

            val words = sentence.words
            for (i in words.indices) {
                val word = words[i]
                // begin is a fraction of the track: 0.25 with an 8000 ms duration gives 2000, so
                // the word lights up from 2000 ms. begin must parse as a number.
                if (!TextUtils.isEmpty(word.begin) &&
                        (word.begin.toFloat() * mediaPlayer.duration).toInt() <= currentPosition) {
                    val parent = fragment.requireView().findViewById<FlexboxLayout>(R.id.fl_sentence)
                    // Relies on the layout's children being in word order.
                    val slidingLabelLayout = parent.getChildAt(i)

                    val topTv = slidingLabelLayout.findViewById<TextView>(cn.quavovia.R.id.tv_top)
                    val middleTv = slidingLabelLayout.findViewById<TextView>(cn.quavovia.R.id.tv_middle)
                    val bottomTv = slidingLabelLayout.findViewById<TextView>(cn.quavovia.R.id.tv_bottom)

                    topTv.setTextColor(fragment.requireContext().resources.getColor(cn.quavovia.R.color.color_5893DD))
                    middleTv.setTextColor(fragment.requireContext().resources.getColor(cn.quavovia.R.color.color_5893DD))
                    bottomTv.setTextColor(fragment.requireContext().resources.getColor(cn.quavovia.R.color.color_5893DD))
                }
            }
        }
    }
}
