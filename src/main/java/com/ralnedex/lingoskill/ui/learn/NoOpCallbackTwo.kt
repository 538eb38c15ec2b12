/*
 * Another playback callback that does nothing on start or stop.
 */
package com.ralnedex.lingoskill.ui.learn

import app.audio2.AudioPlayer

class NoOpCallbackTwo : AudioPlayer.PlaybackCallback {
    override fun onStopped() {
    }

    override fun start() {
    }
}
