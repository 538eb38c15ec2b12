/*
 * Toggles voice recording for a phrase row, but only with microphone permission. The work sits in
 * a callback that runs at once when RECORD_AUDIO is already granted, and otherwise is handed to a
 * permission request through CallbackOnTrueD. If the phrase store is recording, the callback stops
 * it and resets the record button. It also halts the wave animation and shows the play-recording
 * button and its frame, clickable, with the button's animation rewound to its first frame. If not
 * recording, it hides the score frame and divider and stops any playing audio. It then starts
 * recording to screcorder.mp3 in the temp directory, starts the wave animation, and hides and
 * disables the play-recording button.
 */
package app.sc.detail

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import cn.quavovia.R
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.sc.adapter.ScDetailAdapter
import com.ralnedex.lingoskill.widget.WaveView
import com.tbruyelle.rxpermissions2.RxPermissions
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueD

internal class RecordClickListener(
    private val adapter: ScDetailAdapter,
    private val holder: BaseViewHolder,
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val onTrue = object : Callback {
            override fun invoke() {
                if (adapter.playerView.getPhraseStore()!!.isRecording) {
                    adapter.playerView.getPhraseStore()!!.stopRecording()
                    holder.getView<View>(R.id.iv_recorder).setBackgroundResource(R.drawable.bg_lesson_index_start_btn_enable)

                    val waveView: WaveView = holder.getView(R.id.wave_view)
                    waveView.stopImmediately()
                    val ivPlayRecorder: ImageView = holder.getView(R.id.iv_play_recorder)
                    ivPlayRecorder.visibility = View.VISIBLE
                    // The button's parent must be a FrameLayout, or the cast throws; both the
                    // frame and the button are shown so the whole area appears.
                    val playRecorderFrame = ivPlayRecorder.parent as FrameLayout
                    playRecorderFrame.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(playRecorderFrame, View.VISIBLE)
                    ivPlayRecorder.isClickable = true
                    (ivPlayRecorder.background as? AnimationDrawable)?.run {
                        selectDrawable(0)
                        stop()
                    }
                } else {
                    // The tag is taken from the current adapter position, so it is the item this
                    // row shows at the moment recording starts.
                    holder.itemView.tag = adapter.getItem(holder.adapterPosition)
                    val frameScore = holder.getView<FrameLayout>(R.id.frame_score)
                    val viewLine = holder.getView<View>(R.id.view_line)
                    frameScore.visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(frameScore, View.INVISIBLE)
                    viewLine.visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(viewLine, View.INVISIBLE)
                    // Playback is stopped first so the player is not running while the microphone
                    // records.
                    if (adapter.playerView.getPlayer()!!.isPlaying()) {
                        adapter.playerView.getPlayer()!!.stop()
                    }
                    // Every recording uses this same file path in the temp directory.
                    adapter.playerView.getPhraseStore()!!.startRecording(LingoSkillApplication.getEnv().tempDir + "screcorder.mp3")
                    holder.itemView.findViewById<WaveView>(R.id.wave_view).start()
                    holder.getView<ImageView>(R.id.iv_play_recorder).run {
                        visibility = View.INVISIBLE
                        val playRecorderFrame = parent as FrameLayout
                        playRecorderFrame.visibility = View.INVISIBLE
                        VdsAgent.onSetViewVisibility(playRecorderFrame, View.INVISIBLE)
                        isClickable = false
                    }
                }
            }
        }

        val rxPermissions = RxPermissions(v.context as FragmentActivity)
        rxPermissions.setLogging(true)
        val granted = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) &&
            rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
        granted.toString()
        if (granted) {
            onTrue()
        } else {
            // The request's result goes to CallbackOnTrueD, which is given onTrue.
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(
                CallbackOnTrueD(onTrue)
            )
        }
    }
}
