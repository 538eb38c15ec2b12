/*
 * Binds four views from an inflated layout into the sentence model's public fields, and sets those
 * fields back to null on unbind.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsSentenceModel02_ViewBinding implements Unbinder {

    public AbsSentenceModel02 target;

    public AbsSentenceModel02_ViewBinding(AbsSentenceModel02 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when flex_container is absent. The other three views are
        // read with findViewById and then cast.
        target.mFlexContainer = Utils.findRequiredViewAsType(source, R.id.flex_container, "field 'mFlexContainer'", FlexboxLayout.class);
        target.mTvTrans = Utils.castView(source.findViewById(R.id.tv_trans), R.id.tv_trans, "field 'mTvTrans'", TextView.class);
        target.mViewLine = Utils.castView(source.findViewById(R.id.view_line), R.id.view_line, "field 'mViewLine'", ImageView.class);
        target.mFrameTips = Utils.castView(source.findViewById(R.id.frame_tips), R.id.frame_tips, "field 'mFrameTips'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws IllegalStateException. Otherwise
        // the reference and all four view fields are cleared.
        AbsSentenceModel02 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mFlexContainer = null;
        target.mTvTrans = null;
        target.mViewLine = null;
        target.mFrameTips = null;
    }
}
