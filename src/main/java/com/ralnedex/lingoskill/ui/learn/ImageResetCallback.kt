/*
 * On every player state change, whatever its value, rewinds the image's frame animation to frame 0
 * and stops it.
 */
package com.ralnedex.lingoskill.ui.learn

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView

import app.util.AudioPlayer

class ImageResetCallback(private val imageView:ImageView?) : AudioPlayer.StateListener {
    override fun onState(state: Int) {
        (imageView!!.background as? AnimationDrawable)?.run {
            selectDrawable(0)
            stop()
        }
    }
}
