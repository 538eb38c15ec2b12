/*
 * Starts audio for a syllable card when it is tapped and animates the card's speaker icon during
 * playback. The fragment's imageView remembers the icon started by the last click. Each click
 * stops that icon, plays the new card, starts its icon and stores it back. The nested callback
 * rewinds and stops the icon once the player signals completion.
 */
package app.syllable.table.listener

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import app.audio2.AudioPlayer
import app.util.melletiaFilePath
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.ar.ui.syllable.ARSyllableTestIndexFragment2

class Fragment2ClickListener(private val fragment: ARSyllableTestIndexFragment2) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        // Reset the animation of the previously played card
        val drawable = fragment.imageView?.background
        // Rewinding to frame 0 before stopping leaves the previous icon in its idle look. The
        // reset is skipped when the field is null or the background is not an AnimationDrawable.
        if (drawable is AnimationDrawable) {
            drawable.selectDrawable(0)
            drawable.stop()
        }
        val audioView = view.findViewById<ImageView>(R.id.iv_audio)
        
        // The tag is cast straight to String, so every clickable card must be tagged with its
        // name, or the cast throws.
        val cardName = view.tag as String
        val sfile = melletiaFilePath(cardName)
        fragment.player.playUrl(sfile)
        
        val animDrawable = audioView.background
        if (animDrawable is AnimationDrawable) {
            animDrawable.start()
        }
        
        fragment.imageView = audioView
        fragment.player.setListener(Fragment2AudioCallback(audioView))
    }
    
    class Fragment2AudioCallback(private val audioView: ImageView) : AudioPlayer.CompletionListener {
        override fun onCompleted() {
            val animDrawable = audioView.background
            if (animDrawable is AnimationDrawable) {
                animDrawable.selectDrawable(0)
                animDrawable.stop()
            }
        }
    }
}
