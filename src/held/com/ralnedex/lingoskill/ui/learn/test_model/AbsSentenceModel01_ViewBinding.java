/*
 * Binds the card's title and option containers from an inflated view into its fields, and clears
 * them again in unbind.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsSentenceModel01_ViewBinding implements Unbinder {
    public AbsSentenceModel01 target;

    public AbsSentenceModel01_ViewBinding(AbsSentenceModel01 target, View source) {
        this.target = target;

        // A required lookup, which fails if ll_title is absent.
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        // The option container is found with findViewById and cast, without the required-view
        // check.
        target.mLlOption = Utils.castView(source.findViewById(R.id.ll_option), R.id.ll_option, "field 'mLlOption'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AbsSentenceModel01 target = this.target;
        // A second unbind throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTitle = null;
        target.mLlOption = null;
    }
}
