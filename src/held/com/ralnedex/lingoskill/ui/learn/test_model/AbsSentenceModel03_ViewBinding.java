/*
 * Assigns the view fields of AbsSentenceModel03 from an inflated view, and unbind sets them back
 * to null.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * @see AbsSentenceModel03
 */
public class AbsSentenceModel03_ViewBinding implements Unbinder {
    public AbsSentenceModel03 target;

    public AbsSentenceModel03_ViewBinding(AbsSentenceModel03 target, View source) {
        this.target = target;

        // ll_title goes through the required lookup; the other five are cast from plain
        // findViewById results.
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mFlexContainer = Utils.castView(source.findViewById(R.id.flex_container), R.id.flex_container, "field 'mFlexContainer'", FlexboxLayout.class);
        target.mFlexOption = Utils.castView(source.findViewById(R.id.flex_option), R.id.flex_option, "field 'mFlexOption'", FlexboxLayout.class);
        target.mLlParent = Utils.castView(source.findViewById(R.id.ll_parent), R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
        target.mTvTrans = Utils.castView(source.findViewById(R.id.tv_trans), R.id.tv_trans, "field 'mTvTrans'", TextView.class);
        target.mScrollOptions = Utils.castView(source.findViewById(R.id.scroll_options), R.id.scroll_options, "field 'mScrollOptions'", ScrollView.class);
    }


    @Override
    public void unbind() {
        AbsSentenceModel03 target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLlTitle = null;
        target.mFlexContainer = null;
        target.mFlexOption = null;
        target.mLlParent = null;
        target.mTvTrans = null;
        target.mScrollOptions = null;
    }

}
