/*
 * Wires ARSyllableTestModel01's annotated view fields to the views of an inflated layout and
 * routes taps on the audio icon to the card's onClick; unbind reverses this.
 */
package com.ralnedex.lingoskill.ar.ui.syllable.models;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.widget.WaveView;

public class ARSyllableTestModel01_ViewBinding implements Unbinder {
    public ARSyllableTestModel01 target;

    public View audioView;

    /**
     * Views other than iv_audio are found with findViewById and cast to their field types;
     * iv_audio goes through findRequiredView, which throws when the layout lacks it, with a
     * message naming the onClick method that uses it.
     */
    public ARSyllableTestModel01_ViewBinding(final ARSyllableTestModel01 target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.tv_btm_char);
        target.mTvBtmChar = Utils.castView(view, R.id.tv_btm_char, "field 'mTvBtmChar'", TextView.class);
        view = source.findViewById(R.id.tv_btm_luoma);
        target.mTvBtmLuoma = Utils.castView(view, R.id.tv_btm_luoma, "field 'mTvBtmLuoma'", TextView.class);
        view = source.findViewById(R.id.tv_bottom_pinyin);
        target.mTvBottomPinyin = Utils.castView(view, R.id.tv_bottom_pinyin, "field 'mTvBottomPinyin'", TextView.class);
        view = source.findViewById(R.id.tv_bottom_luoma);
        target.mTvBottomLuoma = Utils.castView(view, R.id.tv_bottom_luoma, "field 'mTvBottomLuoma'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_audio, "method 'onClick'");
        target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
        // Kept so unbind can detach the click listener from this view.
        audioView = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
        // previous one has been handled, then forwards the tapped view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = source.findViewById(R.id.wave_view);
        target.mWaveView = Utils.castView(view, R.id.wave_view, "field 'mWaveView'", WaveView.class);
        view = source.findViewById(R.id.frame_top);
        Utils.castView(view, R.id.frame_top, "field 'mFrameTop'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ARSyllableTestModel01 target = this.target;
        // A second unbind finds target null and throws; otherwise fields are cleared and the
        // listener detached so the card stops holding these views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBtmChar = null;
        target.mTvBtmLuoma = null;
        target.mTvBottomPinyin = null;
        target.mTvBottomLuoma = null;
        target.mIvAudio = null;
        target.mWaveView = null;

        audioView.setOnClickListener(null);
        audioView = null;
    }
}
