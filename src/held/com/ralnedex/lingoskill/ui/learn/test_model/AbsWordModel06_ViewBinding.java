/*
 * Binds AbsWordModel06's layout views from the inflated source view into its public fields, and
 * unbind clears them again. Only ll_left goes through findRequiredViewAsType. The other four use
 * findViewById followed by castView.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;

public class AbsWordModel06_ViewBinding implements Unbinder {
    public AbsWordModel06 target;

    public AbsWordModel06_ViewBinding(AbsWordModel06 target, View source) {
        this.target = target;

        target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
        target.mLlRight = Utils.castView(source.findViewById(R.id.ll_right), R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
        target.mLlTop = Utils.castView(source.findViewById(R.id.ll_top), R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mFlexContainer = Utils.castView(source.findViewById(R.id.flex_container), R.id.flex_container, "field 'mFlexContainer'", FlexboxLayout.class);
        target.mSwichBtn = Utils.castView(source.findViewById(R.id.switch_btn), R.id.switch_btn, "field 'mSwichBtn'", SlowPlaySwitchBtn.class);
    }

    @Override
    public void unbind() {
        AbsWordModel06 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlLeft = null;
        target.mLlRight = null;
        target.mLlTop = null;
        target.mFlexContainer = null;
        target.mSwichBtn = null;
    }
}
