/*
 * Runs once recording is permitted and toggles recording on the model's AudioRecorder. A stop
 * listener is set before each take starts, so every take ends by resetting the wave view and
 * button and, when updatePlayRecorderButton returns true, clicking the play button.
 */
package app.shared.core.ui.learn.model;

import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.base.BaseApplication;
import app.base.rx.Callback;
import app.util.AudioRecorder;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel00;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Recording logic of the sentence listening model, run once RECORD_AUDIO is granted. A tap while
 * recording stops the take; otherwise a new take starts, and when it stops the play-recording
 * button is clicked after 300 ms so the new take plays back.
 */
public class RecordPermissionCallback implements Callback {
    private final AbsSentenceModel00 model;

    public RecordPermissionCallback(AbsSentenceModel00 model) {
        this.model = model;
    }

    @Override
    public void invoke() {
        // A null mWaveView means the model's views are gone; the stop listener and timer run
        // later, so each checks again.
        if (model.mWaveView == null) return;
        AudioRecorder record = model.audioPlayer;
        if (record != null && record.isRecording()) {
            record.stopRecording();
            return;
        }
        // The recorder is read again after resetRecorderViews instead of reusing the earlier
        // reference.
        model.resetRecorderViews();
        AudioRecorder current = model.audioPlayer;
        if (current == null) return;
        current.setStopListener(() -> {
            if (model.mWaveView == null) return;
            model.mWaveView.stopImmediately();
            model.mFlRecorder.setBackgroundResource(R.drawable.bg_speak_btn_enable);
            if (model.updatePlayRecorderButton(model.mFlPlayRecorder, model.recordPath)) {
                // The timer waits on the io scheduler and the click runs on the main thread, since
                // performClick touches a view; the Disposable is kept on the model.
                model.disposable = Observable.timer(300L, TimeUnit.MILLISECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (model.mFlPlayRecorder != null) model.mFlPlayRecorder.performClick();
                        }, Throwable::printStackTrace);
            }
        });
        current.startRecording(model.recordPath);
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        model.mWaveView.setDuration(2500L);
        // The + 0.5f rounds to the nearest pixel: at density 2.0, 24 × 2 + 0.5 = 48.5 gives 48 px,
        // and the max radius is 80 px.
        model.mWaveView.setInitialRadius((int) (24f * density + 0.5f));
        model.mWaveView.setStyle(Paint.Style.FILL);
        model.mWaveView.setSpeed(500);
        model.mWaveView.setColor(model.getContext().getResources().getColor(R.color.color_FED068));
        model.mWaveView.setMaxRadius((int) (40f * density + 0.5f));
        model.mWaveView.setInterpolator(new AccelerateDecelerateInterpolator());
        model.mWaveView.start();
        model.mFlRecorder.setBackgroundResource(R.drawable.point_accent);
    }
}
