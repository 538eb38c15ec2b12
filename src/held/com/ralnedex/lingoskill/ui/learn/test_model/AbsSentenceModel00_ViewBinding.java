/*
 * Looks up each view field of an AbsSentenceModel00 by id in the inflated source view and assigns
 * it, and clears those fields again on unbind. The model's initView and click handlers read these
 * fields, so the constructor has to run first. Only the translation text view is required. Every
 * other view may be absent from a layout, and then its field stays null.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;
import com.ralnedex.lingoskill.widget.WaveView;

/**
 * Fills the model's view fields from the inflated layout and nulls them again on unbind.
 */
public class AbsSentenceModel00_ViewBinding implements Unbinder {
    /**
     * Holds the model so unbind can reach its fields. It is null after the first unbind.
     */
    public AbsSentenceModel00 target;

    public AbsSentenceModel00_ViewBinding(AbsSentenceModel00 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when tv_trans is missing or has another type, so this is
        // the one view every layout must have.
        target.mTvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'mTvTrans'", TextView.class);
        // castView passes a null lookup through, so a missing view leaves the field null, while a
        // view of another type throws with the quoted field name in the message.
        target.mLlParent = Utils.castView(source.findViewById(R.id.ll_parent), R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
        target.mIvPlay = Utils.castView(source.findViewById(R.id.iv_audio), R.id.iv_audio, "field 'mIvPlay'", ImageView.class);
        target.mIvDeerHuzi = Utils.castView(source.findViewById(R.id.iv_deer_huzi), R.id.iv_deer_huzi, "field 'mIvDeerHuzi'", ImageView.class);
        target.mFrameNext = Utils.castView(source.findViewById(R.id.frame_next), R.id.frame_next, "field 'mFrameNext'", FrameLayout.class);
        target.mFramePre = Utils.castView(source.findViewById(R.id.frame_pre), R.id.frame_pre, "field 'mFramePre'", FrameLayout.class);
        target.mSpsBtn = Utils.castView(source.findViewById(R.id.sps_btn), R.id.sps_btn, "field 'mSpsBtn'", SlowPlaySwitchBtn.class);
        target.mRootParent = Utils.castView(source.findViewById(R.id.root_parent), R.id.root_parent, "field 'mRootParent'", LinearLayout.class);
        target.mTvPressPrompt = Utils.castView(source.findViewById(R.id.tv_press_prompt), R.id.tv_press_prompt, "field 'mTvPressPrompt'", TextView.class);
        // A null mWaveView is what makes initView skip wiring the recorder and play-recording
        // buttons.
        target.mWaveView = Utils.castView(source.findViewById(R.id.wave_view), R.id.wave_view, "field 'mWaveView'", WaveView.class);
        target.mFlRecorder = Utils.castView(source.findViewById(R.id.fl_recorder), R.id.fl_recorder, "field 'mFlRecorder'", FrameLayout.class);
        target.mIvRecorder = Utils.castView(source.findViewById(R.id.iv_recorder), R.id.iv_recorder, "field 'mIvRecorder'", ImageView.class);
        target.mFlPlayRecorder = Utils.castView(source.findViewById(R.id.fl_play_recorder), R.id.fl_play_recorder, "field 'mFlPlayRecorder'", FrameLayout.class);
        target.mIvPlayRecorder = Utils.castView(source.findViewById(R.id.iv_play_recorder), R.id.iv_play_recorder, "field 'mIvPlayRecorder'", ImageView.class);
        // Plain findViewById, so this is null when the layout has no play_recorder_circle.
        target.mPlayRecorderCircle = source.findViewById(R.id.play_recorder_circle);
    }

    @Override
    public void unbind() {
        AbsSentenceModel00 target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so even if nulling them fails part way, a
        // repeat call still hits the guard above.
        this.target = null;

        // After this, handlers that touch these fields hit null. stopAll and resetRecorderViews
        // catch the exception and only log it.
        target.mTvTrans = null;
        target.mLlParent = null;
        target.mIvPlay = null;
        target.mIvDeerHuzi = null;
        target.mFrameNext = null;
        target.mFramePre = null;
        target.mSpsBtn = null;
        target.mRootParent = null;
        target.mTvPressPrompt = null;
        target.mWaveView = null;
        target.mFlRecorder = null;
        target.mIvRecorder = null;
        target.mFlPlayRecorder = null;
        target.mIvPlayRecorder = null;
        target.mPlayRecorderCircle = null;
    }
}
