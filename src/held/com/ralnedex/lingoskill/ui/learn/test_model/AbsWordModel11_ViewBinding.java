/*
 * Butter Knife binding for AbsWordModel11: the constructor fills the model's view fields from the
 * inflated source view, and unbind clears them. ll_title goes through findRequiredViewAsType,
 * which fails when the view is missing, while the three text views are found with plain
 * findViewById and only cast.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsWordModel11_ViewBinding implements Unbinder {
  public AbsWordModel11 target;

  public AbsWordModel11_ViewBinding(final AbsWordModel11 target, View source) {
    this.target = target;

    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTop = Utils.castView(source.findViewById(R.id.tv_top), R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.mTvMiddle = Utils.castView(source.findViewById(R.id.tv_middle), R.id.tv_middle, "field 'mTvMiddle'", TextView.class);
    target.mTvBottom = Utils.castView(source.findViewById(R.id.tv_bottom), R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsWordModel11 target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
    target.mTvTop = null;
    target.mTvMiddle = null;
    target.mTvBottom = null;
  }
}
