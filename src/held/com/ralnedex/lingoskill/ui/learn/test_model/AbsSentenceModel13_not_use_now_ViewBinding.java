/*
 * Binds five views from source into an AbsSentenceModel13_not_use_now and clears them again on
 * unbind.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsSentenceModel13_not_use_now_ViewBinding implements Unbinder {
    public AbsSentenceModel13_not_use_now target;

    public AbsSentenceModel13_not_use_now_ViewBinding(AbsSentenceModel13_not_use_now target, View source) {
        this.target = target;

        // edit_content is required: findRequiredViewAsType throws if it is missing, while the
        // other four views use findViewById and so may stay null.
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
        target.mTvTrans = Utils.castView(source.findViewById(R.id.tv_trans), R.id.tv_trans, "field 'mTvTrans'", TextView.class);
        target.mFlDeerAudio = Utils.castView(source.findViewById(R.id.fl_deer_audio), R.id.fl_deer_audio, "field 'mFlDeerAudio'", FrameLayout.class);
        target.mIvAudio = Utils.castView(source.findViewById(R.id.iv_audio), R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
        target.mIvAudioSmall = Utils.castView(source.findViewById(R.id.iv_audio_small), R.id.iv_audio_small, "field 'mIvAudioSmall'", ImageView.class);
    }

    @Override
    public void unbind() {
        AbsSentenceModel13_not_use_now target = this.target;
        // unbind works once. The target is cleared before its fields, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditContent = null;
        target.mTvTrans = null;
        target.mFlDeerAudio = null;
        target.mIvAudio = null;
        target.mIvAudioSmall = null;
    }
}
