/*
 * On each Long tick from an RxJava stream, colours the words of a sentence whose start time has
 * been reached during playback. Nothing changes while the player is missing or paused. Colours are
 * only ever set, never reset, so highlighted words stay coloured.
 */
package app.speak.trylist

import android.text.TextUtils
import android.widget.TextView
import app.model.entry.WordEntry
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.ralnedex.lingoskill.speak.adapter.SpeakTryAdapter
import com.ralnedex.lingoskill.speak.`object`.PodSentence
import io.reactivex.functions.Consumer

 class WordHighlightConsumer<T>(val adapter: SpeakTryAdapter<*, *, *>, val sentence: PodSentence<*, *>?, val layout: FlexboxLayout) :
            Consumer<Long> {

    override fun accept(o: Long) {
        val mediaPlayer = adapter.mPlayer.player
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val at = mediaPlayer.currentPosition
            var i = 0
            // Throws if sentence is null while audio is playing.
            val n = sentence!!.words.size
            while (i < n) {
                val currentEntry = sentence.words[i] as WordEntry
                // Highlight every word whose start (a fraction of the duration) has been reached
                if (!TextUtils.isEmpty(currentEntry.begin)) {
                    // Example: begin "0.25" with a 8000 ms duration gives 2000, so the word turns
                    // blue once currentPosition is at least 2000. A non-numeric begin makes
                    // toFloat throw.
                    if ((currentEntry.begin.toFloat() * mediaPlayer.duration).toInt() <= at) {
                        // Child i of the layout is taken to be the view for word i, so the flexbox
                        // children must follow the words' order.
                        val child = layout.getChildAt(i)
                        val wordTvTop = child.findViewById<TextView>(R.id.tv_top)
                        val wordTvMiddle = child.findViewById<TextView>(R.id.tv_middle)
                        val wordTvBottom = child.findViewById<TextView>(R.id.tv_bottom)
                        wordTvTop.setTextColor(layout.context.resources.getColor(R.color.color_5893DD))
                        wordTvMiddle.setTextColor(layout.context.resources.getColor(R.color.color_5893DD))
                        wordTvBottom.setTextColor(layout.context.resources.getColor(R.color.color_5893DD))
                    }
                }
                i++
            }
        }
    }

}
