/*
 * Drives a tap-to-record button. bind gives an ImageView a click handler that starts recording to
 * one file under env.tempDir or stops it, swaps the parent frame's background, and calls an
 * optional RecordListener before and after each toggle. While recording, updateAmplitude reposts
 * itself every 50 ms on the handler and picks an AnimationDrawable frame from the recorder's peak
 * amplitude. A RecorderStopListener resets that animation on stop. release drops the recorder, and
 * isRecording, stop and updateAmplitude check for that.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.unity.env.Env;

import app.util2.CommonUtils;

public class VoiceRecordController {
	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper, so the
	 * controller must be created on a thread that has one.
	 */
	public final Handler handler = new Handler();
	public AudioRecorder recorder;
	public ImageView animImage;
	public int amplitudeLevel = 0;
	public String outputPath;
	/**
	 * One Runnable instance is posted on every tick of the amplitude loop.
	 */
	public Runnable amplitudeTask = this::updateAmplitude;

	public VoiceRecordController(Context ctx, Env env) {
		recorder = new AudioRecorder(ctx);
		outputPath = CommonUtils.appendTwo(new StringBuilder(), env.tempDir, "recorder.3gp");
		recorder.setStopListener(new RecorderStopListener(this));
	}

	public interface RecordListener {
		void onBeforeToggle(View v, boolean last);

		void onAfterToggle(View v, boolean last);
	}

	public void release() {
		if (recorder != null) {
			recorder.releaseRecorder();
			recorder = null;
		}
	}

	public boolean isRecording() {
		return recorder != null && recorder.isRecording();
	}

	public void bind(ImageView imageView, RecordListener listener) {
		animImage = imageView;
		Drawable drawable = animImage.getBackground();
		// Showing the first frame and stopping any running animation makes the button start out
		// idle.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).selectDrawable(0);
			((AnimationDrawable) drawable).stop();
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			private long lastClickTime;

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);

				long now = System.currentTimeMillis();
				// Taps within 500 ms of the last accepted tap are dropped; taps at 0, 300 and 600
				// ms toggle only at 0 and 600.
				if ((now - lastClickTime) < 500L) return;
				lastClickTime = now;

				// last is the state before this tap and both listener calls receive it, so true
				// means this tap stops recording.
				boolean last = recorder.isRecording();
				if (listener != null) {
					listener.onBeforeToggle(v, last);
				}
				if (!last) {
					((FrameLayout) animImage.getParent()).setBackgroundResource(R.drawable.point_yellow);
					recorder.startRecording(outputPath);
					// Resetting the level lets the first reading choose any frame, and the direct
					// call starts the 50 ms polling loop.
					amplitudeLevel = 0;
					updateAmplitude();
				} else {
					((FrameLayout) animImage.getParent()).setBackgroundResource(R.drawable.bg_lesson_index_start_btn_enable);
					recorder.stopRecording();
				}
				if (listener != null) {
					listener.onAfterToggle(v, last);
				}
			}
		});
	}

	public void stop() {
		if (recorder != null) {
			recorder.stopRecording();
		}
	}

	public final void updateAmplitude() {
		if (recorder != null && recorder.isRecording()) {
			MediaRecorder mediaRecorder = recorder.getMediaRecorder();
			// The peak is turned into decibels over 600: e.g. 6000 gives raw 10 and 20·log10(10) =
			// 20; peaks below 1200 give raw 0 or 1 and count as 0.
			int raw = mediaRecorder.getMaxAmplitude() / 600;
			int amplitude = raw > 1 ? (int) (20 * Math.log10(raw)) : 0;

			// The frame is the dB value modulo 15, with 0 mapped to 1, so 20 dB selects frame 5.
			int value = amplitude % 15;
			if (value == 0) value = 1;
			AnimationDrawable anim = (AnimationDrawable) animImage.getBackground();
			// The animation may fall only one frame per tick, so it decays; e.g. a level of 9
			// followed by a reading of 3 shows frame 8.
			if (value < amplitudeLevel) {
				value = amplitudeLevel - 1;
			}
			anim.selectDrawable(value);
			amplitudeLevel = value;

			// Reposting happens only while recording, so the loop ends once recording stops or the
			// recorder is released.
			handler.postDelayed(amplitudeTask, 50);
		}
	}
}
