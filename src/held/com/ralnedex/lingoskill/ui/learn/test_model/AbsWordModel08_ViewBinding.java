/*
 * Binds the ll_title view of the given root to the card's mLlTitle field, and clears both that
 * field and the target on unbind.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsWordModel08_ViewBinding implements Unbinder {
    public AbsWordModel08 target;

    public AbsWordModel08_ViewBinding(AbsWordModel08 absWordModel08, View view) {
        this.target = absWordModel08;
        absWordModel08.mLlTitle = Utils.findRequiredViewAsType(view, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AbsWordModel08 absWordModel08 = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (absWordModel08 != null) {
            this.target = null;
            absWordModel08.mLlTitle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
