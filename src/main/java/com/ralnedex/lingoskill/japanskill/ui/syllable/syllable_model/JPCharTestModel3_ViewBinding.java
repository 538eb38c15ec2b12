/*
 * Connects JPCharTestModel3's annotated fields to views inside the inflated card layout. Each
 * lookup goes through ButterKnife's Utils.castView, which fails when the view has the wrong type.
 * unbind clears those fields again and may be called only once.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;

public class JPCharTestModel3_ViewBinding implements Unbinder {
    public JPCharTestModel3 target;

    public JPCharTestModel3_ViewBinding(JPCharTestModel3 target, View source) {
        this.target = target;

        target.mLlLeft = Utils.castView(source.findViewById(R.id.ll_left), R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
        target.mLlRight = Utils.castView(source.findViewById(R.id.ll_right), R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
        target.mLlTop = Utils.castView(source.findViewById(R.id.ll_top), R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        // flex_container is only cast to check its type; the result goes into no field.
        Utils.castView(source.findViewById(R.id.flex_container), R.id.flex_container, "field 'mFlexContainer'", FlexboxLayout.class);
        target.mSwichBtn = Utils.castView(source.findViewById(R.id.switch_btn), R.id.switch_btn, "field 'mSwichBtn'", SlowPlaySwitchBtn.class);
    }

    /**
     * Clears target before the fields, so a second call finds it null and throws instead of
     * touching the card again.
     */
    @Override
    public void unbind() {
        JPCharTestModel3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlLeft = null;
        target.mLlRight = null;
        target.mLlTop = null;
        target.mSwichBtn = null;

    }
}
