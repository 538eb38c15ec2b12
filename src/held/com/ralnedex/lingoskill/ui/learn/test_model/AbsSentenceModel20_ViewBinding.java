/*
 * Binds eight views from source into an AbsSentenceModel20 and clears them again on unbind. Only
 * ll_show_deer is required; the others come from findViewById and may be null.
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

public class AbsSentenceModel20_ViewBinding implements Unbinder {
    public AbsSentenceModel20 target;

    public AbsSentenceModel20_ViewBinding(AbsSentenceModel20 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when ll_show_deer is absent. initView needs this view
        // because it sets a click listener on it.
        target.mLlShowDeer = Utils.findRequiredViewAsType(source, R.id.ll_show_deer, "field 'mLlShowDeer'", LinearLayout.class);
        target.mTvTrans = Utils.castView(source.findViewById(R.id.tv_trans), R.id.tv_trans, "field 'mTvTrans'", TextView.class);
        target.mLlParent = Utils.castView(source.findViewById(R.id.ll_parent), R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
        target.mIvPlay = Utils.castView(source.findViewById(R.id.iv_play), R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mFrameNext = Utils.castView(source.findViewById(R.id.frame_next), R.id.frame_next, "field 'mFrameNext'", FrameLayout.class);
        target.mFramePre = Utils.castView(source.findViewById(R.id.frame_pre), R.id.frame_pre, "field 'mFramePre'", FrameLayout.class);
        target.mRootParent = Utils.castView(source.findViewById(R.id.root_parent), R.id.root_parent, "field 'mRootParent'", LinearLayout.class);
        target.mTvPressPrompt = Utils.castView(source.findViewById(R.id.tv_press_prompt), R.id.tv_press_prompt, "field 'mTvPressPrompt'", TextView.class);
    }

    @Override
    public void unbind() {
        AbsSentenceModel20 target = this.target;
        // unbind works once. The target is cleared before its fields, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlShowDeer = null;
        target.mTvTrans = null;
        target.mLlParent = null;
        target.mIvPlay = null;
        target.mFrameNext = null;
        target.mFramePre = null;
        target.mRootParent = null;
        target.mTvPressPrompt = null;
    }
}
