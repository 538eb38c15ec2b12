/*
 * Playback callback that ignores both start and stop events.
 */
package com.ralnedex.lingoskill.ui.learn

import app.audio2.AudioPlayer

class NoOpCallback : AudioPlayer.PlaybackCallback {
    override fun start() {
    }

    override fun onStopped() {
    }
}
