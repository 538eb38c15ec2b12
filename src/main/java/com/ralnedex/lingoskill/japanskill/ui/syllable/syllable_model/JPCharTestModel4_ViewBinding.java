/*
 * Assigns JPCharTestModel4's title row, title text and option container from the inflated layout,
 * casting each through ButterKnife's Utils.castView. unbind nulls these three fields and throws if
 * called again.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.quavovia.R;

public class JPCharTestModel4_ViewBinding implements Unbinder {
    public JPCharTestModel4 target;

    public JPCharTestModel4_ViewBinding(JPCharTestModel4 target, View source) {
        this.target = target;

        target.mLlTitle = Utils.castView(source.findViewById(R.id.ll_title), R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.castView(source.findViewById(R.id.tv_title), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlOption = Utils.castView(source.findViewById(R.id.ll_option), R.id.ll_option, "field 'mLlOption'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets target be cleared first, so a repeated call fails on the null check.
        JPCharTestModel4 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mLlOption = null;

    }
}
