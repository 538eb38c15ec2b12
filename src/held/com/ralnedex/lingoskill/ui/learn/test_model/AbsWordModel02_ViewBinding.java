/*
 * Assigns AbsWordModel02's title container, translation view and option container from an inflated
 * layout and clears them again on unbind. Only ll_title is looked up as required; the other two
 * are cast from findViewById results.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsWordModel02_ViewBinding implements Unbinder {
    public AbsWordModel02 target;

    public AbsWordModel02_ViewBinding(AbsWordModel02 target, View source) {
        this.target = target;

        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTrans = Utils.castView(source.findViewById(R.id.tv_trans), R.id.tv_trans, "field 'mTvTrans'", TextView.class);
        target.mFlexOption = Utils.castView(source.findViewById(R.id.flex_option), R.id.flex_option, "field 'mFlexOption'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call sets target to null before clearing the
        // three fields.
        AbsWordModel02 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTitle = null;
        target.mTvTrans = null;
        target.mFlexOption = null;
    }
}
