/*
 * Wraps one `MediaPlayer` to play a single audio source at a time, taken from either a file path
 * or an asset descriptor, and reports stop and error events through the two listener interfaces.
 * `play` records the source and calls `startPlayback`. That method creates the player if needed,
 * stops and resets it, applies the source, then prepares and starts it synchronously.
 * `releasePlayer` frees the player, and the next `startPlayback` builds a new one.
 */
package app.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import java.io.IOException

open class AudioPlayer(context: Context) {
    @JvmField
    var player: MediaPlayer? = null

    @JvmField
    var stateListener: StateListener? = null
    @JvmField
    var completionListener: CompletionListener? = null

    @JvmField
    var dataPath: String? = null
    @JvmField
    var assetFd: AssetFileDescriptor? = null
    @JvmField
    var ready = false

    fun setupPlayer() {
        player = MediaPlayer()
        // On completion, `STATE_STOPPED` is reported first and `onComplete` is called after it.
        player!!.setOnCompletionListener {
            stateListener?.onState(STATE_STOPPED)
            completionListener?.onComplete()
        }
        player!!.setOnErrorListener { _, _, _ ->
            stateListener?.onState(STATE_ERROR)
            // Returning true marks the error as handled, so `MediaPlayer` does not also call the
            // completion listener.
            true
        }
    }

    fun releasePlayer() {
        player?.let { player ->
            player.reset()
            player.release()
        }
        player = null
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    fun play(path: String) {
        // Clearing `assetFd` matters because `applyDataSource` checks the descriptor before
        // `dataPath`.
        assetFd = null
        dataPath = path
        startPlayback()
    }

    fun startPlayback() {
        ready = false
        if (player == null)
            setupPlayer()
        try {
            stopIfPlaying()
            player!!.reset()
            try {
                applyDataSource()
            } catch (e: IllegalStateException) {
                player!!.reset()
                player!!.release()
                setupPlayer()
                applyDataSource()
            }
            // `prepare()` blocks until the source is loaded, so all of this runs on the calling
            // thread.
            player!!.prepare()
            player!!.start()
        } catch (e: IOException) {
            e.printStackTrace()
            stateListener?.onState(STATE_ERROR)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            stateListener?.onState(STATE_ERROR)
            // After reporting the error, the player is replaced with a fresh one so the next call
            // starts from a clean state.
            player!!.reset()
            player!!.release()
            setupPlayer()
        }
    }

    @Throws(IllegalArgumentException::class, IllegalStateException::class, IOException::class)
    fun applyDataSource() {
        val fd = assetFd
        if (fd != null) {
            player!!.setDataSource(
                fd.fileDescriptor, fd.startOffset, fd.length
            )
            // The descriptor is closed right after use, so the same `assetFd` cannot be applied a
            // second time.
            fd.close()
        } else if (dataPath != null) {
            player!!.setDataSource(dataPath)
        }
    }

    fun stopIfPlaying(): Boolean {
        // Returns true only when the player was actually playing and has now been stopped.
        player?.let { player ->
            if (player.isPlaying) {
                player.stop()
                return true
            }
        }
        return false
    }

    interface StateListener {
        fun onState(state: Int)
    }

    interface CompletionListener {
        fun onComplete()
    }

    companion object {
        /**
         * These values are passed to `StateListener.onState`.
         */
        const val STATE_ERROR = 1
        const val STATE_STOPPED = 0
    }
}
