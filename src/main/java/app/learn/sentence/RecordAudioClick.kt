/*
 * Click handler for the record button. It stops any audio playback, rewinds the speaker animation
 * and, once RECORD_AUDIO is granted, toggles recording. A click during recording only stops it.
 * Otherwise it resets the recorder views, attaches a stop listener, records to host.recordPath and
 * starts a pulsing wave. When recording stops, the wave and background are restored, and if the
 * play button accepts the new recording, that button is clicked after 300 ms so the take plays
 * back.
 */
package app.learn.sentence

import app.util.DimenUtils
import app.base.BaseApplication
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueD
import app.util.AudioRecorder
import android.Manifest
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.widget.WaveView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RecordAudioClick(val host: `SentenceModelView2`) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        host.host.audioPlayer.stop()
        // The icon background may be an AnimationDrawable; showing frame 0 before stopping keeps
        // it from freezing on a middle frame.
        val iv_anim = (host.findViewCached(R.id.iv_audio) as ImageView).background
        if (iv_anim is AnimationDrawable) {
            iv_anim.selectDrawable(0)
            iv_anim.stop()
        }
        val requestPermission = object : Callback {
            override fun invoke() {
                // Without the wave view the whole action is skipped, including the start of
                // recording.
                val wave = host.findViewCached(R.id.wave_view) as WaveView? ?: return
                val record = host.recorder
                // A click while recording stops the recording and returns, so the same button
                // starts and stops.
                if (record != null && record.isRecording) {
                    record.stopRecording()
                    return
                }
                host.resetRecorderViews()
                // Read again after resetRecorderViews instead of reusing record.
                val current = host.recorder
                // The listener is attached before startRecording so the stop of this recording
                // reaches it.
                current?.stopListener = object : AudioRecorder.StopListener {
                    override fun onStop() {
                        // The views are looked up again because the screen may be gone by the time
                        // recording stops.
                        val w = host.findViewCached(R.id.wave_view) as WaveView? ?: return
                        w.stopImmediately()
                        (host.findViewCached(R.id.fl_recorder) as FrameLayout).setBackgroundResource(R.drawable.bg_speak_btn_enable)
                        val frame = host.findViewCached(R.id.fl_play_recorder) as FrameLayout
                        // Auto-playback happens only when updateRecordButton returns true for the
                        // recorded path.
                        if (host.updateRecordButton(frame, host.recordPath)) {
                            val delayDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS, Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Consumer<Any> {
                                    override fun accept(aLong: Any) {
                                        val playFrame = host.findViewCached(R.id.fl_play_recorder) as FrameLayout?
                                        playFrame?.performClick()
                                    }
                                }, StackTraceConsumer)
                            // Tracked in host.disposables so the pending auto-click goes away with
                            // the host.
                            DimenUtils.addTo(delayDisposable, host.disposables)
                        }
                    }
                }
                current?.startRecording(host.recordPath)
                wave.setDuration(2500L)
                // Converts 24 dp to pixels with rounding: at density 2.0, 48 + 0.5 truncates to 48
                // px.
                wave.setInitialRadius(((24f * BaseApplication.getContext().resources.displayMetrics.density) + 0.5f).toInt())
                wave.setStyle(Paint.Style.FILL)
                wave.setSpeed(500)
                wave.setColor(host.context?.resources!!.getColor(R.color.color_FED068))
                // Same conversion for 40 dp: at density 3.0, 120.5 truncates to 120 px.
                wave.setMaxRadius(((40f * BaseApplication.getContext().resources.displayMetrics.density) + 0.5f).toInt())
                wave.setInterpolator(AccelerateDecelerateInterpolator())
                wave.start()
                (host.findViewCached(R.id.fl_recorder) as FrameLayout).setBackgroundResource(R.drawable.point_accent)
            }
        }
        // The host's context must be a FragmentActivity, or this cast throws.
        val rxPermissions = RxPermissions((host.host.getContext() as FragmentActivity))
        rxPermissions.setLogging(true)
        var has = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
        has = has && rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
        has.toString()
        // If already granted, recording starts at once; otherwise the permission result is handed
        // to CallbackOnTrueD wrapping the same callback.
        if (has) {
            requestPermission.invoke()
        } else {
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(CallbackOnTrueD(requestPermission))
        }
    }
}
