/*
 * Wraps a single ExoPlayer instance that plays either an encoded URL or a raw resource of the app
 * at an adjustable speed. initPlayer builds the player when none exists and attaches one listener.
 * That listener turns ready, ended and error states into calls on the optional PlaybackCallback
 * and CompletionListener. playUrl and playRawResource each build a progressive media source and
 * pass it to playSource, which prepares it, applies the stored speed and starts playback. After
 * release, the next playUrl or playRawResource call recreates the player through initPlayer.
 */
package app.audio2

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import java.net.URLEncoder
import java.nio.charset.Charset

class AudioPlayer(val context: Context) {
    private var player: SimpleExoPlayer? = null

    /**
     * Stored so that every newly prepared source and every setSpeed call use the same rate, with
     * pitch kept at 1.
     */
    private var speed = 1F

    private var listener: CompletionListener? = null

    var callback: PlaybackCallback? = null
        set(value) {
            field = value
        }

    init {
        initPlayer()
    }

    fun clearListener() {
        listener?.let {
            listener = null
        }
    }

    fun release() {
        try {
            player?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player = null
    }

    /**
     * Does nothing while a player exists, so calling it before every play neither adds a second
     * listener nor resets state.
     */
    fun initPlayer() {
        if (player == null) {
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(context, videoTrackSelectionFactory)
            val loadControl = DefaultLoadControl()

            player = SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).build()

            player?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // States reached while playWhenReady is false are ignored, so a paused player
                    // never reports start or completion.
                    if (playWhenReady) {
                        if (playbackState == Player.STATE_READY) {
                            callback?.start()
                        } else if (playbackState == Player.STATE_ENDED) {
                            listener?.onCompleted()
                            callback?.onStopped()
                        }
                    }
                }

                // An error is reported exactly like a normal end, so listeners cannot tell the two
                // apart.
                override fun onPlayerError(error: ExoPlaybackException) {
                    listener?.onCompleted()
                    callback?.onStopped()
                }
            })
        }
    }

    fun isPlaying(): Boolean {
        // Only ready and wanted counts as playing; buffering, a paused player or a null player all
        // yield false.
        return player?.playWhenReady == true && player?.playbackState == Player.STATE_READY
    }

    fun pause(): Boolean {
        if (isPlaying()) {
            try {
                player?.playWhenReady = false
                player?.playbackState
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun playUrl(path: String) {
        val path = URLEncoder.encode(path, Charset.forName("UTF-8").name())
        initPlayer()
        val dataSourceFactory =
            DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.example.player"))
        val source = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(path))
        playSource(source)
    }

    fun playSource(source: BaseMediaSource) {
        // Uses whatever player exists; when called directly after release, player is null and
        // every step here is skipped.
        player?.prepare(source)
        try {
            player?.playbackParameters = PlaybackParameters(speed, 1F)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        player?.playWhenReady = true
    }

    fun playRawResource(resId: Int) {
        initPlayer()
        val uri = RawResourceDataSource.buildRawResourceUri(resId)
        val rawResourceDataSource = RawResourceDataSource(context)
        val source =
            ProgressiveMediaSource.Factory(RawDataSourceFactory(rawResourceDataSource))
                .createMediaSource(uri)
        playSource(source)
    }

    fun setListener(listener: CompletionListener) {
        this.listener = listener
    }

    fun setSpeed(speed: Float, updateState: Boolean) {
        this.speed = speed

        // Playback is paused while the parameters change, then resumed or left paused according to
        // updateState; both checks act only when the player is ready.
        if (player?.playbackState == Player.STATE_READY) {
            player?.playWhenReady = false
        }
        try {
            player?.playbackParameters = PlaybackParameters(this.speed, 1F)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (player?.playbackState == Player.STATE_READY) {
            player?.playWhenReady = updateState
        }
    }

    fun stop() {
        try {
            // Stops only while the player is actually playing; a paused player stays prepared.
            if (player?.isPlaying == true) {
                player?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed to setListener.
     */
    fun interface CompletionListener {
        fun onCompleted()
    }

    interface PlaybackCallback {
        fun start()
        fun onStopped()
    }
}
