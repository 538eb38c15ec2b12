/*
 * Connects the views of an inflated layout to AbsWordModel01's fields and clears them again on
 * unbind. The title container must be present, tv_bottom may be absent and its field is then left
 * null, and the other three views are cast from plain findViewById lookups.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsWordModel01_ViewBinding implements Unbinder {
    public AbsWordModel01 target;

    public AbsWordModel01_ViewBinding(AbsWordModel01 target, View source) {
        this.target = target;

        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTop = Utils.castView(source.findViewById(R.id.tv_top), R.id.tv_top, "field 'mTvTop'", TextView.class);
        target.mTvMiddle = Utils.castView(source.findViewById(R.id.tv_middle), R.id.tv_middle, "field 'mTvMiddle'", TextView.class);
        target.mTvBottom = Utils.findOptionalViewAsType(source, R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
        target.mFlexOptions = Utils.castView(source.findViewById(R.id.flex_option), R.id.flex_option, "field 'mFlexOptions'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call clears target; after that check every
        // bound field is set to null.
        AbsWordModel01 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTitle = null;
        target.mTvTop = null;
        target.mTvMiddle = null;
        target.mTvBottom = null;
        target.mFlexOptions = null;
    }
}
