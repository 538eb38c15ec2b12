/*
 * Supplies a playback callback whose start and stop hooks do nothing.
 */
package app.learn.presenter

import app.audio2.AudioPlayer

class EmptyCallback : AudioPlayer.PlaybackCallback {
    override fun start() {}

    override fun onStopped() {}
}
