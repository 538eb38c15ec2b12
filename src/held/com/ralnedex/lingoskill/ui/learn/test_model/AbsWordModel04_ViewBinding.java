/*
 * Connects views from the card's layout to AbsWordModel04 and wires two areas that replay the word
 * audio through the host fragment. unbind reverses this.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;

public class AbsWordModel04_ViewBinding implements Unbinder {
    public AbsWordModel04 target;

    public View rootParentView;
    public View llOptionView;

    public AbsWordModel04_ViewBinding(AbsWordModel04 target, View source) {
        this.target = target;

        // The title layout must exist or the lookup fails. The text and audio views are looked up
        // with plain findViewById.
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.castView(source.findViewById(R.id.tv_title), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvAudio = Utils.castView(source.findViewById(R.id.iv_audio), R.id.iv_audio, "field 'mIvAudio'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.root_parent, "method 'onClick'");
        rootParentView = view;
        // Tapping the root or the option area replays the word audio on the title's audio icon.
        // DebouncingOnClickListener ignores taps that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ((BaseLessonTestFragment) target.host)
                        .playAudio(target.getAudioPath(), target.mIvAudio);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_option, "method 'click'");
        llOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ((BaseLessonTestFragment) target.host)
                        .playAudio(target.getAudioPath(), target.mIvAudio);
            }
        });
    }

    @Override
    public void unbind() {
        AbsWordModel04 target = this.target;
        // A second unbind call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mIvAudio = null;

        // Listeners are removed before the references are dropped so the views no longer point
        // back to this card.
        rootParentView.setOnClickListener(null);
        rootParentView = null;
        llOptionView.setOnClickListener(null);
        llOptionView = null;
    }
}
