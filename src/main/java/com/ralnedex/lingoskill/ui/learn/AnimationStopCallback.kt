/*
 * Resets an image view's background frame animation when audio playback stops; playback start is
 * ignored.
 */
package com.ralnedex.lingoskill.ui.learn

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import app.audio2.AudioPlayer

internal class AnimationStopCallback(private val imageView: ImageView) : AudioPlayer.PlaybackCallback {
    override fun start() {
    }

    override fun onStopped() {
        val background = this.imageView.background
        // Other background types are left as they are.
        if (background is AnimationDrawable) {
            background.selectDrawable(0)
            background.stop()
        }
    }
}
