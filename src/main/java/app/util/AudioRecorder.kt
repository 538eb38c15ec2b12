/*
 * Records microphone audio to a caller-chosen file as AAC in an MPEG-4 container. It keeps one
 * MediaRecorder that is created on the first start, reset between uses and released on demand.
 * startRecording configures and starts it, and stopRecording ends it. The ten-minute limit, every
 * start failure and every stop path all report through stopListener and clear isRecording. A
 * successful stop only resets the recorder for reuse, so releaseRecorder is what actually frees
 * it.
 */
package app.util

import android.content.Context
import android.media.MediaRecorder
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import java.io.IOException

open class AudioRecorder(context: Context) {

    /**
     * Set at each startRecording call before the recorder is configured. It is not cleared on stop
     * or failure, so it keeps naming the last attempted file.
     */
    var outputFilePath: String? = null
    private var recorder: MediaRecorder? = null
    /** The recorder in use, for amplitude reads; null when none. */
    val mediaRecorder: MediaRecorder? get() = recorder

    /**
     * True only between a successful start() and a stop, a max-duration event or a failed start.
     * stopRecording relies on it to decide whether stop() may be called.
     */
    var isRecording = false
        private set

    /**
     * Notified on every stop path, including failed starts, so it can run even when nothing was
     * recording.
     */
    var stopListener: StopListener? = null

    /**
     * Resets before release and nulls the field, so a later startRecording builds a fresh
     * MediaRecorder. Calling it with no recorder does nothing.
     */
    fun releaseRecorder() {
        if (recorder != null) {
            recorder!!.reset()
            recorder!!.release()
            recorder = null
        }
    }

    fun startRecording(filePath: String) {
        outputFilePath = filePath
        if (recorder == null) {
            recorder = MediaRecorder()
        } else {
            recorder!!.reset()
        }
        // MediaRecorder requires this order: the audio source before the output format, and the
        // format before the output file and encoder.
        recorder!!.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(outputFilePath)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // 10 * 60 * 1000 = 600,000 ms. When reached, the info listener below clears
            // isRecording and notifies stopListener without calling stop().
            setMaxDuration(10 * 60 * 1000) //max 10m
            setOnInfoListener { mr, what, extra ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    isRecording = false
                    stopListener?.onStop()
                }
            }
        }
        // IllegalStateException is caught before RuntimeException because it is a subclass of it.
        // Both of those branches release the recorder and store a new, unconfigured one, so the
        // next start resets that object instead of a released one. The IOException branch keeps
        // the same recorder.
        try {
            recorder!!.prepare()
            recorder!!.start()
            isRecording = true
        } catch (e: IllegalStateException) {
            e.message
            try {
                // The toast in UiUtils is shared and built only once; later failures just replace
                // its text and show it again.
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "Start recorder failed!", Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText("Start recorder failed!")
                val toast = UiUtils.toast!!
                toast.show()
                VdsAgent.showToast(toast)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            stopListener?.onStop()
            recorder!!.reset()
            recorder!!.release()
            recorder = MediaRecorder()
        } catch (e: IOException) {
            e.message
            try {
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "Start recorder failed!", Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText("Start recorder failed!")
                val toast = UiUtils.toast!!
                toast.show()
                VdsAgent.showToast(toast)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            stopListener?.onStop()
        } catch (e: RuntimeException) {
            e.message
            try {
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "Start recorder failed!", Toast.LENGTH_SHORT)
                }
                UiUtils.toast!!.setText("Start recorder failed!")
                val toast = UiUtils.toast!!
                toast.show()
                VdsAgent.showToast(toast)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            stopListener?.onStop()
            recorder!!.reset()
            recorder!!.release()
            recorder = MediaRecorder()
        }

    }

    fun stopRecording() {
        try {
            // stop() is only called while a recording is active. After a max-duration event,
            // isRecording is already false, so this goes straight to notifying the listener.
            if (recorder != null && isRecording) {
                recorder!!.stop()
                recorder!!.reset()
            }
            stopListener?.onStop()
            isRecording = false
        } catch (e: IllegalStateException) {
            // stop() throws when no valid audio was captured, for example when stopping right
            // after start. The recorder is then released and nulled, so the next startRecording
            // creates a new one.
            e.printStackTrace()
            stopListener?.onStop()
            isRecording = false
            if (recorder != null) {
                recorder!!.reset()
                recorder!!.release()
                recorder = null
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
            stopListener?.onStop()
            isRecording = false
            if (recorder != null) {
                recorder!!.reset()
                recorder!!.release()
                recorder = null
            }
        }

    }

    interface StopListener {
        fun onStop()
    }
}
